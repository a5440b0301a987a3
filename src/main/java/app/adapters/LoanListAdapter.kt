/*
 * Shows loan items in a RecyclerView as numbered rows. The constructor copies the loans,
 * onCreateViewHolder inflates and caches a row's views, and onBindViewHolder writes one loan into
 * them. A tap on a cover passes that loan to the listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.ClientPageData
import app.ui.list.ContentActionListener
import app.ui.loadImage
import com.telvatix.elibrary.android.R

class LoanListAdapter(
    loans: List<ClientPageData.LoanItem>?,
    @JvmField
    val listener: ContentActionListener
) : RecyclerView.Adapter<LoanListAdapter.LoanViewHolder>() {

    /**
     * This is a private copy filled once in init. A null argument gives zero rows, and later edits
     * to the caller's list have no effect here.
     */
    private val loans = mutableListOf<ClientPageData.LoanItem>()

    init {
        loans?.let { this.loans.apply { clear(); addAll(it) } }
    }

    override fun getItemCount(): Int = this.loans.size

    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {

        val item = loans[position]

        loadImage(holder.coverView, item.coverUrl.orEmpty())
        // The number is the holder's absolute position plus one, so the first row reads "1".
        holder.rankView.text = (holder.absoluteAdapterPosition + 1).toString()
        holder.titleView.text = item.title.orEmpty()
        holder.authorView.text = item.author.orEmpty()
        // A null booking count is shown as "0". Other counts get locale grouping separators, so
        // 1500 reads "1,500" in English.
        holder.bookingView.text = String.format("%,d", item.bookingCount ?: 0)

        // The listener is replaced on each bind, so a reused holder sends its current loan.
        holder.coverView.setOnClickListener{
            listener.onActionPerform(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, 
        viewType: Int) : LoanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_list_booking_item, parent, false)
        return LoanViewHolder(view)
    }

    inner class LoanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankView: TextView = itemView.findViewById(R.id.textRank)
        val coverView: ImageView = itemView.findViewById(R.id.bookCover)
        val titleView: TextView = itemView.findViewById(R.id.bookTitle)
        val authorView: TextView = itemView.findViewById(R.id.bookAuthor)
        val bookingView: TextView = itemView.findViewById(R.id.booking)
    }
}
