/*
 * Shows booking items as a numbered list in a RecyclerView. The constructor copies the items,
 * onCreateViewHolder inflates one row and caches its views in a holder, and onBindViewHolder fills
 * that holder from the item at its position. A tap on a cover sends that row's item to the shared
 * listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.ContentSource
import app.ui.list.ContentActionListener
import app.ui.loadImage
import com.telvatix.elibrary.android.R

class BookingListAdapter(
    bookings: List<ContentSource.BookingItem>?,
    @JvmField
    val listener: ContentActionListener
) : RecyclerView.Adapter<BookingListAdapter.BookingViewHolder>() {

    /**
     * The adapter keeps its own copy of the items. A null constructor argument leaves it empty,
     * and later changes to the caller's list are not seen here.
     */
    private val bookings = mutableListOf<ContentSource.BookingItem>()

    init {
        bookings?.let { this.bookings.apply { clear(); addAll(it) } }
    }

    override fun getItemCount(): Int = this.bookings.size

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        val item = bookings[position]

        loadImage(holder.coverView, item.coverUrl.orEmpty())
        // The rank is one-based, so the holder at absolute position 0 shows "1" and position 4
        // shows "5".
        holder.rankView.text = (holder.absoluteAdapterPosition + 1).toString()
        holder.titleView.text = item.title.orEmpty()
        holder.authorView.text = item.author.orEmpty()
        // The count is grouped using the default locale, so 12345 shows as "12,345" in an English
        // locale, and a null count shows "0".
        holder.bookingView.text = String.format("%,d", item.bookingCount ?: 0)

        // The listener is reset on every bind, so a recycled holder reports the item it shows now
        // and not an earlier one.
        holder.coverView.setOnClickListener{
            listener.onActionPerform(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): BookingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_list_booking_item, parent, false)
        return BookingViewHolder(view)
    }

    inner class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankView: TextView = itemView.findViewById(R.id.textRank)
        val coverView: ImageView = itemView.findViewById(R.id.bookCover)
        val titleView: TextView = itemView.findViewById(R.id.bookTitle)
        val authorView: TextView = itemView.findViewById(R.id.bookAuthor)
        val bookingView: TextView = itemView.findViewById(R.id.booking)
    }
}
