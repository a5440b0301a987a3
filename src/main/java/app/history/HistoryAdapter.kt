/*
 * Binds ContentModel records into history rows, choosing the dates, status label, file-type icon
 * and buttons from each item's rental status and content type. onCreateViewHolder creates a
 * HistoryViewHolder carrying the shared HistoryItemListener, and onBindViewHolder takes labels,
 * the date pattern and the default text color from that holder. HistoryListCallback supplies new
 * data through setItems, which swaps the list contents and posts range notifications rather than a
 * full refresh. Button colors come from session preferences read again on each bind.
 */
package app.history

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import app.listeners.MultiClickListener
import app.rental.RentalButtonStyler
import app.ui.loadImage
import app.ui.parseHexColor
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.category.CategorySectionClickListener
import logging.DebugLog
import session.prefs.SessionPrefs
import java.util.Locale

class HistoryAdapter(
    val itemList: MutableList<ContentModel>,
    val listener: HistoryItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = HistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return HistoryViewHolder(itemBinding, listener)
    }

    /**
     * Only HistoryViewHolder instances are filled; any other holder type is left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val book: ContentModel? = itemList[position]
        if (holder is HistoryViewHolder) {
        	DebugLog.log("setData-001", book.toString())
            val binding = holder.binding
            binding.authorText.text = (if (book?.contentType?.uppercase(Locale.US) == "VIDEO" || book?.contentType?.uppercase(Locale.US) == "PODCAST")
                book?.channelName else book?.authorName)?.trim() ?: "-"
            val title = book?.title?.trim()
            binding.titleText.text = title ?: "-"
            binding.startDateText.text = book?.startDate?.formatBuddhistDate(holder.datePattern) ?: "-"

            // Only the exact status Rented counts as rented; rented items show the expire date on
            // the right, others the return date, and a null chosen date shows a dash.
            val isRented = book?.rentalStatus == "Rented"
            val rightDate = if (isRented) {
                book?.expireDate?.formatBuddhistDate(holder.datePattern) ?: "-"
            } else {
                book?.returnDate?.formatBuddhistDate(holder.datePattern) ?: "-"
            }
            binding.returnDateText.text = rightDate
            binding.returnDateLayout.visibility = View.VISIBLE

            // Rented items show the extend-rent label, all others the returned label.
            binding.statusText.text = if (isRented) holder.extendRentLabel else holder.returnedLabel
            // Other file types clear the icon the recycled view had.
            when (book?.fileType) {
                "epub" -> binding.fileTypeIcon.setImageResource(R.drawable.ic_epub_format)
                "pdf" -> binding.fileTypeIcon.setImageResource(R.drawable.ic_pdf_format)
                else -> binding.fileTypeIcon.setImageDrawable(null)
            }
            book?.coverImage?.let { binding.coverImage.loadImage(it) }

            val button = binding.actionButton
            button.isEnabled = true
            val rented = book?.rentalStatus == "Rented"
            // Rented items get the primary preference color on the button text and the secondary
            // color as an SRC_ATOP filter over its background; a preference that parses to null
            // leaves whatever the recycled view already had.
            if (rented) {
                var color = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                color?.let { button.setTextColor(it.toInt()) }
                color = SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                color?.let { colorInt ->
                    button.background?.colorFilter =
                        PorterDuffColorFilter(colorInt.toInt(), PorterDuff.Mode.SRC_ATOP)
                }

                // A new listener is built on each rented bind from this holder and the current
                // item, so a recycled row never keeps the previous item.
                button.setOnClickListener(CategorySectionClickListener(holder, book, 1))
                button.visibility = View.VISIBLE
            } else {
                // A listener attached during an earlier rented bind stays on the button; the row
                // is kept inert by disabling and hiding it.
                button.isEnabled = false
                button.visibility = View.GONE
            }
            // These run after the rented branch, so colorOnPrimary is the text color the button
            // ends with in both cases, replacing the primary color applied above.
            val text = if (rented) holder.readOnWebsiteLabel else "-"
            val textColor = holder.colorOnPrimary
            button.text = text
            button.setTextColor(textColor)

            val contentType = book?.contentType
            val streamBtn = binding.openButton
            // Video, podcast and audioBook items hide the open button, compared case-sensitively
            // unlike the author check; other types show it with a secondary-color outline and a
            // MultiClickListener holding the license id and this holder.
            if (contentType == "video" || contentType == "podcast" || contentType == "audioBook") {
                streamBtn.visibility = View.GONE
            } else {
                val licenseId = book?.licenseId
                // Any exception while styling or wiring the open button is printed and swallowed,
                // so the rest of the row is still bound.
                try {
                    streamBtn.visibility = View.VISIBLE
                    val color = SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                    color?.let { streamBtn.setTextColor(it.toInt()) }

                    color?.let { RentalButtonStyler.applyOutlinedStyle(streamBtn, it.toInt()) }

                    streamBtn.setOnClickListener(MultiClickListener(2, licenseId, holder))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Replaces the contents in place. For example, 3 old and 5 new items: rows 0 to 2 are marked
     * changed and 2 rows are inserted at position 3.
     * With 5 old and 3 new items, rows 0 to 2 are marked changed and rows 3 and 4 are removed.
     */
    fun setItems(data: List<ContentModel>) {
        // Sizes must be read before clear(), because the notifications describe the move from the
        // old size to the new one.
        val oldSize = itemList.size
        val newSize = data.size
        itemList.clear()
        itemList.addAll(data)
        // minOf limits the changed range to positions both lists share; if either list is empty
        // the count is 0 and only an insert or a remove is posted.
        notifyItemRangeChanged(0, minOf(oldSize, newSize))
        if (newSize > oldSize) {
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        }
        if (newSize < oldSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        }
    }

    override fun getItemCount() = itemList.size
}
