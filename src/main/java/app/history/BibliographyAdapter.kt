/*
 * Binds a mutable list of ContentModel records into history rows, using the same
 * HistoryItemBinding layout as HistoryAdapter but with the action layout hidden.
 * onCreateViewHolder inflates a row into a BibViewHolder, and onBindViewHolder fills it from
 * itemList at the given position using that holder's date pattern. HistoryBibCallback replaces the
 * contents of itemList in place and posts the change notifications itself. Bibliography items with
 * no cover image get a colored cover built from their title, author and Dewey color instead of a
 * loaded picture.
 */
package app.history

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import app.ui.loadImage
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import java.util.Locale

class BibliographyAdapter(val itemList: MutableList<ContentModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = HistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return BibViewHolder(itemBinding)
    }

    /**
     * Visibilities are set on both sides of each check because rows are recycled; leaving one side
     * unset would let a previous item's badge, date row or cover show through.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val book: ContentModel? = itemList[position]
        if (holder is BibViewHolder) {
            val binding = holder.binding
            binding.actionLayout.visibility = View.GONE
            if (book?.contentType == "equipment") {
                binding.authorText.visibility = View.GONE
            } else {
                binding.authorText.visibility = View.VISIBLE
            }
            // Video and podcast items show the channel name and all others the author name; the
            // type test uppercases with the US locale so any letter case matches, and a null name
            // shows a dash.
            binding.authorText.text = (if (book?.contentType?.uppercase(Locale.US) == "VIDEO" || book?.contentType?.uppercase(Locale.US) == "PODCAST")
                book?.channelName else book?.authorName)?.trim() ?: "-"
            if (book?.isExtendTime == true) {
                binding.extendBadge.visibility = View.VISIBLE
            } else {
                binding.extendBadge.visibility = View.GONE
            }

            val title = book?.title?.trim()
            binding.titleText.text = title ?: "-"
            binding.startDateText.text = book?.insertDate?.formatBuddhistDate(holder.dateFormat) ?: "-"
            val returnDate = book?.returnDate
            // A return date of exactly 0 means the item has not been returned, so the expire date
            // row is shown instead; a null return date hides both date rows, and any other value
            // shows the return date.
            if (returnDate != null && returnDate == 0L) {
                binding.expireDateText.text = book?.expireDate?.formatBuddhistDate(holder.dateFormat) ?: "-"
                binding.expireDateLayout.visibility = View.VISIBLE
                binding.returnDateLayout.visibility = View.GONE

            } else {
                binding.expireDateLayout.visibility = View.GONE
                if (returnDate != null) {
                    binding.returnDateText.text = returnDate.formatBuddhistDate(holder.dateFormat)
                }
                if (returnDate == null) {
                    binding.returnDateLayout.visibility = View.GONE
                } else {
                    binding.returnDateLayout.visibility = View.VISIBLE
                }
            }
            // Any non-null cover string is loaded here; the check below only swaps in the
            // generated cover when the string is null or empty and the type is bibliography.
            book?.coverImage?.let { binding.coverImage.loadImage(it) }
            if (book != null && book.coverImage.isNullOrEmpty() && book.contentType == "bibliography") {
                binding.bibTitleText.setText(book.trimmedTitle)
                binding.bibTitleText.setTextColor(Color.parseColor(book.deweyColor))
                binding.bibAuthorText.setText(book.authorName)
                val color = Color.parseColor(book.deweyColor)
                binding.bibCoverBackground.setBackgroundColor(color)
                binding.bibCoverLayout.visibility = View.VISIBLE
                binding.coverImage.visibility = View.GONE

                // handle set of book series
                if (book.bibliographyType == "Set" && book.volume != null) {
                    // Only items of type Set that have a volume get the volume badge, drawn in the
                    // same Dewey color as the generated cover.
                    binding.volumeText.text = book.volume.toString()
                    val menuColor = Color.parseColor(book.deweyColor)
                    binding.volumeText.setTextColor(menuColor)
                    // mutate() gives this view its own drawable state so the stroke change stays
                    // on this badge; the 1 dp width becomes pixels through the display density,
                    // for example 3 px at density 3.0.
                    val shape: Drawable? = binding.volumeText.background?.mutate()
                    (shape as GradientDrawable).setStroke(
                        (1 * holder.itemView.resources.displayMetrics.density).toInt(),
                        menuColor
                    )
                    binding.volumeText.visibility = View.VISIBLE
                } else binding.volumeText.visibility = View.GONE
            } else {
                binding.bibCoverLayout.visibility = View.GONE
                binding.coverImage.visibility = View.VISIBLE
            }
            // A null fine counts as 0, so only a positive amount shows the fine row, with the
            // amount followed by a fixed unit suffix.
            binding.fineLayout.visibility = if ((book?.fine ?: 0) > 0) {
                binding.fineText.text = book?.fine?.toString() + " บาท"
                View.VISIBLE
            } else {
                View.GONE
            }

        }

    }

    override fun getItemCount() = itemList.size
}
