/*
 * Tints the detail header with a darkened version of the pair's first color and sets the second
 * color on both text views.
 */
package app.filter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import databinding.DetailBinding

class TintColorCallback(val binding: DetailBinding) : (Pair<*, *>) -> Unit {
    override fun invoke(colors: Pair<*, *>) {
        val background = binding.headerView.background
        // Both pair members must be Numbers holding color ints; any other value makes the cast
        // throw.
        var color = (colors.first as Number).toInt()
        // Darken the header color by lowering its brightness
        try {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            // Brightness drops by a fifth, so a value of 1.0 becomes 0.8. If the conversion fails,
            // the undarkened color is used.
            hsv[2] *= 0.8f
            color = Color.HSVToColor(hsv)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // SRC_ATOP paints the color only over the drawable's opaque pixels, which keeps the
        // header's shape.
        val aTop = PorterDuff.Mode.SRC_ATOP
        val porterDuffColorFilter = PorterDuffColorFilter(color, aTop)
        background.colorFilter = porterDuffColorFilter
        val second: Number = colors.second as Number
        val intValue = second.toInt()
        binding.primaryText.setTextColor(intValue)
        val intValue2 = second.toInt()
        binding.secondaryText.setTextColor(intValue2)
    }
}
