@file:JvmName("BitmapPaletteKt")

package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import java.util.Collections

/**
 * This function will generate the palette from a bitmap and will fetch colors from it.
 *
 * @return [Pair] of two colors: the first is the color of the most populous swatch (light gray when
 * that swatch has no saturation), the second is a text color of that swatch.
 */
fun Bitmap.getSwatchColors(): Pair<Int, Int> {
    val bitmapPalette = Palette.from(this).generate()
    // Sorted by population, highest first, so swatch[0] is the first after sorting.
    val swatch =
        with(Collections.unmodifiableList(bitmapPalette.swatches)) {
            sortedByDescending { swatch ->
                swatch.population
            }
        }

    val primaryColor1: Int = when {
        swatch.isNotEmpty() -> {
            with(swatch[0]) {
                // LTGRAY is used only when the saturation (hsl[1]) is exactly 0f. Anything else yields rgb.
                if (this?.hsl?.get(1) == 0f) {
                    Color.LTGRAY
                } else {
                    rgb
                }
            }
        }

        else -> Color.WHITE
    }

    // With no swatches, this uses the rgb of the selected vibrant swatch, or white when that entry
    // is absent.
    val primaryColor2 = when {
        swatch.isNotEmpty() -> with(swatch[0]) {
            bodyTextColor
        }
        else -> bitmapPalette.getSwatchForTarget(Target.VIBRANT)?.rgb ?: Color.WHITE
    }

    return Pair(primaryColor1, primaryColor2)
}
