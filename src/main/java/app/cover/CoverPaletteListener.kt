package app.cover

import android.graphics.Color
import androidx.palette.graphics.Palette
import app.bookdetails.BookDetailsFragment

/**
 * Tints the details header with the cover's dominant colour at half opacity, as the dewey tint does
 * for covers that are missing, and turns the title and author white on a dark tint.
 */
class CoverPaletteListener(private val fragment: BookDetailsFragment) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val swatch = palette?.dominantSwatch ?: return
        // The fragment's view may be gone by the time the palette is ready.
        val binding = fragment._binding ?: return
        val color = Color.argb((255 * 0.5f).toInt(), Color.red(swatch.rgb), Color.green(swatch.rgb), Color.blue(swatch.rgb))
        binding.constraintLayout.setBackgroundColor(color)
        if (BookDetailsFragment.isDarkColor(color)) {
            binding.labelText.setTextColor(Color.WHITE)
            binding.badgeText.setTextColor(Color.WHITE)
        }
    }
}
