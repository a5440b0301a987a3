/*
 * Holds one row's binding and the bookmark activity. setColors paints the background and tints the
 * three texts and the delete icon with one accent color.
 */
package app.bookmark.listeners

import androidx.recyclerview.widget.RecyclerView
import databinding.PdfBookmarkItemBinding
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity

class PdfBookmarkViewHolder(
    val binding: PdfBookmarkItemBinding,
    val listener:PdfBookmarkActivity
)  :
    RecyclerView.ViewHolder(binding.root) {

    fun setColors(bg: Int, accent: Int) {
        try {
            binding.run {
               root.run {
                   setBackgroundColor(bg)
               }
                percentText.setTextColor(accent)
                dateText.setTextColor(accent)
                titleText.setTextColor(accent)
                // The tint uses SRC_ATOP, so the icon keeps its shape and takes the accent color.
                deleteButton.drawable.colorFilter = PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_ATOP)
            }
        } catch (e: Throwable) {
            // If any step throws, the later colors stay unset, and the error is only printed.
            e.printStackTrace()
        }
    }

}
