/*
 * Hides the holder's adView for guest sessions and shows it otherwise; items without an adView
 * child are left untouched.
 */
package app.rental

import com.telvatix.elibrary.android.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import session.prefs.SessionPrefs

fun RecyclerView.ViewHolder.updateAdVisibility() {
    val adView: View = itemView.findViewById(R.id.adView) ?: return
    adView.visibility = if (SessionPrefs.isGuest()) View.GONE else View.VISIBLE
}
