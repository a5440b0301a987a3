/*
 * Binds each EpubBookmark in items to one inflated row showing its title, percentage and date, and
 * forwards taps to the listener held by the row's holder. colorMode is fixed at construction and
 * picks the background and text color pair for every row on each bind. The caller sets items and
 * then notifies the adapter.
 */
package reader.bookmark

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mathutil.MathUtils
import app.reading4.EpubBookmark
import app.toc.TocAndBookmarksEventListener
import databinding.PdfBookmarkItemBinding

class BookmarkAdapter(
   val context: Context,
   val listener: TocAndBookmarksEventListener?,
   val colorMode: Int ) : RecyclerView.Adapter<BookmarkViewHolder>() {
   var items: List<EpubBookmark> = listOf()

   override fun getItemCount(): Int = items.size

   override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
      val item = items[position]
      val binding = holder.binding

      binding.titleText.text = item.resourceTitle
      // progression is scaled by 100 before formatting, so 0.25 is passed as 25.0 and shown with a
      // trailing percent sign.
      binding.percentText.text = "${MathUtils.formatPercent(item.progression * 100)}%"
      binding.dateText.text = DateFormat.format("dd/MM/yyyy HH:mm", item.timestamp)
      binding.deleteButton.setOnClickListener { v: View ->
         holder.listener?.onBookmarkDelete(item)
      }
      holder.itemView.setOnClickListener { holder.listener?.onBookmarkSelected(item.resourceHref, item.resourceType, item.progression) }

      // Modes 1 to 3 choose fixed pairs; any other value, including the default 0, uses the last
      // pair.
      when( colorMode ){
         1 -> holder.applyColors(Color.parseColor("#FFEBC6"),Color.parseColor("#A98852"))
         2 -> holder.applyColors(Color.parseColor("#0B1723"),Color.parseColor("#C8C8C8"))
         3 -> holder.applyColors(Color.parseColor("#141414"),Color.parseColor("#EEEEEE"))
         else -> holder.applyColors(Color.parseColor("#FFFFFF"),Color.parseColor("#1D252C"))
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
      val inflater = LayoutInflater.from(context)
      val binding = PdfBookmarkItemBinding.inflate(inflater, parent)
      return BookmarkViewHolder(binding, listener)
   }
}
