/*
 * Shows one bookmark per row and colors each row by an integer theme. Rows are recycled, so every
 * bind resets the text, the click handlers and the colors. The activity that is passed in goes to
 * each view holder.
 */
package app.bookmark.listeners

import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.PdfBookmarkItemBinding
import app.reading4.PdfBookmark
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity

class PdfBookmarkAdapter(
    private val listener: PdfBookmarkActivity,
    private val theme: Int
) :
    RecyclerView.Adapter<PdfBookmarkViewHolder>() {

    /**
     * The observer replaces this list and then calls notifyDataSetChanged; setting the list alone
     * does not redraw the rows.
     */
    var bookmarks = emptyList<PdfBookmark>()
    override fun getItemCount() =
        bookmarks.size

    override fun onBindViewHolder(holder: PdfBookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]
        holder.itemView.run {
            // Stored pages start at zero, so pageBookmark 0 shows "page 1".
            val page = "page " + (bookmark.pageBookmark + 1)
            // toInt truncates, so progression 0.456 gives 45.6, then 45, then "45%".
            val progress = (bookmark.progression * 100).toInt().toString() + "%"
            
            
            holder.binding.run {
                titleText.text = page
                percentText.text = progress
                dateText.text = DateFormat.format("dd/MM/yyyy HH:mm", bookmark.timestamp)

                // setOnClickListener replaces the earlier handler, so a recycled row never keeps a
                // handler for the bookmark it showed before.
                deleteButton.setOnClickListener(ActionClickListener(0, holder, bookmark))
                this@run.root.setOnClickListener(ItemClickListener(0, holder, bookmark))
            }
        }
        // Only themes 1, 2 and 3 have their own colors; any other value, including 0, falls to
        // else.
        when (theme) {
            1 -> holder.run {
                setColors(Color.parseColor("#FFEBC6"), Color.parseColor("#A98852"))
            }
            2 -> holder.run {
                setColors(Color.parseColor("#0B1723"), Color.parseColor("#C8C8C8"))
            }
            3 -> holder.run {
                setColors(Color.parseColor("#141414"), Color.parseColor("#EEEEEE"))
            }
            else -> holder.run {
                setColors(Color.parseColor("#FFFFFF"), Color.parseColor("#1D252C"))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PdfBookmarkViewHolder(
            PdfBookmarkItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            listener
        )

}
