/*
 * Holds the font picker panel's views exactly as the caller passes them in; nothing here looks
 * them up.
 */
package app.font

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the font picker panel (layout fragment_font_family). */
class FontFamilyBinding(
    val root: FrameLayout,
    val coverImage: ImageView,
    val contentLayout: LinearLayout,
    val loadingBar: ProgressBar,
    val fontList: RecyclerView,
    val titleText: TextView
) {
    /**
     * Returns root itself, a second name for the same view.
     */
    val rootView: FrameLayout get() = root
}
