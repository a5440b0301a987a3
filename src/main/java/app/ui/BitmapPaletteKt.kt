package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import java.util.Collections

/**
 * This function will generate the palette from a bitmap and will fetch colors from it.
 *
 * @return [Pair] of two colors: the first is the color of the most populous swatch (light gray when
 * that swatch has no saturation), the second is a text color of that swatch.
 */
fun Bitmap.getSwatchColors(): Pair<Int, Int> {
    val bitmapPalette = V0.b_2.b_3(this).a()
    // Sorted by e, highest first, so swatch[0] is the first after sorting.
    val swatch =
        with(Collections.unmodifiableList(bitmapPalette.a)) {
            sortedByDescending { swatch ->
                swatch.e
            }
        }

    val primaryColor1: Int = when {
        swatch.isNotEmpty() -> {
            with(swatch[0]) {
                // LTGRAY is used only when element 1 of b() is exactly 0f. Anything else yields d.
                if (this?.b()?.get(1) == 0f) {
                    Color.LTGRAY
                } else {
                    d
                }
            }
        }

        else -> Color.WHITE
    }

    // With no swatches, this uses d of the entry stored under V0.d_2.h, or white when that entry
    // is absent.
    val primaryColor2 = when {
        swatch.isNotEmpty() -> with(swatch[0]) {
            a()
            h
        }
        else -> bitmapPalette.b.get(V0.d_2.h)?.d ?: Color.WHITE
    }

    return Pair(primaryColor1, primaryColor2)
}
