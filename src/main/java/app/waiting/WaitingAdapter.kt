package app.waiting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content.LoanAction
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

/**
 * The e-book waiting list: one row per queued title with its cover, title, author and the member's
 * place in the queue. The row's button cancels the place, or rents the title once a copy is free.
 */
class WaitingAdapter(
    val items: ArrayList<ContentModel>,
    private val listener: BooksAdapter
) : RecyclerView.Adapter<WaitingAdapter.WaitingViewHolder>() {

    class WaitingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.waiting_cover)
        val title: TextView = view.findViewById(R.id.waiting_title)
        val author: TextView = view.findViewById(R.id.waiting_author)
        val queue: TextView = view.findViewById(R.id.waiting_queue)
        val action: Button = view.findViewById(R.id.waiting_action)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingViewHolder =
        WaitingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_waiting, parent, false))

    override fun onBindViewHolder(holder: WaitingViewHolder, position: Int) {
        val item = items[position]
        item.coverImage?.let { holder.cover.loadImage(it) }
        holder.title.text = item.title?.trim() ?: "-"
        holder.author.text = item.authorName?.trim() ?: "-"
        holder.queue.text = "${item.waitingQueue ?: 0} คิว"
        // A title whose status is Rent has a copy free for the member; every other row is a place
        // in the queue that the button cancels.
        val status = if (item.rentalStatus == LoanAction.RENT.label) "Rent" else "WaitingListed"
        holder.action.text = holder.itemView.context.getString(if (status == "Rent") R.string.rent_now else R.string.cancel)
        holder.action.setOnClickListener {
            listener.onWaitingAction(status, item.contentId, item.title.orEmpty(), item.expireDate ?: 0L, item.licenseType)
        }
    }

    /** Tells the list that it went from [oldSize] to [newSize] rows. */
    fun notifyRangeChanged(oldSize: Int, newSize: Int) {
        if (newSize > oldSize) notifyItemRangeInserted(oldSize, newSize - oldSize)
        else if (newSize < oldSize) notifyItemRangeRemoved(newSize, oldSize - newSize)
        notifyItemRangeChanged(0, minOf(oldSize, newSize))
    }

    /** Drops the row of [contentId], if the list holds it. */
    fun removeContent(contentId: String) {
        val position = items.indexOfFirst { it.contentId == contentId }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
