/*
 * Turns a TextView into a padded, centred list-item chip. It gives the view a minimum height,
 * margins, a drawable background, a grey text color from SessionPrefs and an optional font. Every
 * step runs inside one catch-all, so a failure leaves the view partly styled.
 */
package app.rental

import com.telvatix.elibrary.android.R
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.parseHexColor
import app.util.format.dpToPx
import session.prefs.SessionPrefs

object ListItemStyler {

    fun styleAsListItem(fontResId: Int, view: TextView) {
        try {
            val horizontalPadding = dpToPx(16)
            val marginEnd = dpToPx(4)
            val verticalMargin = dpToPx(8)
            val minHeight = dpToPx(32)
            // TextView and View keep separate minimum heights, so both are set to the same
            // dpToPx(32) value.
            view.minHeight = minHeight
            view.minimumHeight = minHeight
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margins take effect only when the parent is a LinearLayout, since these are
                // LinearLayout params: dpToPx(4) at the sides and dpToPx(8) at top and bottom.
                setMargins(marginEnd, verticalMargin, marginEnd, verticalMargin)
            }
            view.gravity = Gravity.CENTER_VERTICAL
            view.textAlignment = View.TEXT_ALIGNMENT_CENTER
            view.layoutParams = layoutParams

            val drawable = view.resources.getDrawable(R.drawable.rainbow_write_icon, null)
            if (drawable != null) {
                view.background = drawable
            }

            // Padding is set after the background because assigning a background can apply that
            // drawable's own padding.
            view.setPadding(horizontalPadding, 0, horizontalPadding, 0)

            // An unparseable preference skips this step, and the view keeps its current text
            // color.
            val textColor = SessionPrefs.getPreference("pref_color_grey_3").parseHexColor()
            if (textColor != null) {
                view.setTextColor(textColor)
            }

            // A fontResId of 0 keeps the current typeface; an invalid id throws and is caught
            // below.
            if (fontResId != 0) {
                view.typeface = ResourcesCompat.getFont(view.context, fontResId)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
