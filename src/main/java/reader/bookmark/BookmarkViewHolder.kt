/*
 * Holds one bookmark row's binding and the listener the adapter passes in. It recolors the row's
 * background, its three text views and its delete icon for a given color pair.
 */
package reader.bookmark

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.recyclerview.widget.RecyclerView
import app.toc.TocAndBookmarksEventListener
import databinding.PdfBookmarkItemBinding

class BookmarkViewHolder(val binding: PdfBookmarkItemBinding, val listener: TocAndBookmarksEventListener?)
   : RecyclerView.ViewHolder(binding.root) {

   fun applyColors(bgColor:Int, textColor:Int ){
      // Any throw is printed and leaves the colors set before it.
      try{
         val PORTER_DUFF_ATOP = PorterDuff.Mode.SRC_ATOP
         binding.root.setBackgroundColor(bgColor)
         binding.percentText.setTextColor(textColor)
         binding.dateText.setTextColor(textColor)
         binding.titleText.setTextColor(textColor)
         // SRC_ATOP tints the icon's drawn pixels with textColor.
         binding.deleteButton.drawable.colorFilter = PorterDuffColorFilter(textColor, PORTER_DUFF_ATOP)
      }
      catch(e:Throwable){
         e.printStackTrace()
      }
   }
}
