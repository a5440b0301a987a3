/*
 * Takes a Drawable, sizes it to a size-by-size square and sets it as the TextView's left compound
 * drawable; any other input throws.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.widget.TextView

internal class DrawableBoundsCallback(private val size: Int, private val textView: TextView) : ((Any) -> Any) {
    override fun invoke(t: Any): Any {
        val drawable = t as Drawable
        drawable.setBounds(0, 0, size, size)
        textView.setCompoundDrawables(drawable, null, null, null)
        return Unit
    }
}
