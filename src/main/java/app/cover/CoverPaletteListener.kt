package app.cover

import android.graphics.Color
import androidx.palette.graphics.Palette
import app.bookdetails.BookDetailsFragment

/**
 * Paints the details header with the cover's dominant colour, and turns the title and author white on
 * a dark colour. The colour is opaque: at half opacity over the white page a dark colour turns too
 * light for white text to read.
 */
class CoverPaletteListener(private val fragment: BookDetailsFragment) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val swatch = palette?.dominantSwatch ?: return
        // The fragment's view may be gone by the time the palette is ready.
        val binding = fragment._binding ?: return
        val color = swatch.rgb
        binding.constraintLayout.setBackgroundColor(color)
        if (BookDetailsFragment.isDarkColor(color)) {
            binding.labelText.setTextColor(Color.WHITE)
            binding.badgeText.setTextColor(Color.WHITE)
        }
    }
}
