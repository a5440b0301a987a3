/*
 * Renders waiting-list entries, each a nullable ContentModel, as rows. A row shows a cover image
 * or a text placeholder, then author, title, and either a pickup period or a queue position. Rows
 * are reused, so each bind sets visibility on both sides of a branch. A pending entry gets a
 * cancel button that reports through the ActionListener given to every ContentViewHolder.
 */
package app.waiting

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReaderSettingsBinding
import app.ui.loadImage
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs

class ContentAdapter(
    val items: ArrayList<ContentModel?>,
    val listener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Null entries are counted and still bound; their text fields show "-".
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // onCreateViewHolder only ever creates ContentViewHolder, so this return is not reached by
        // holders this adapter makes.
        if (holder !is ContentViewHolder) return

        item?.coverImage?.let { holder.binding.icon1.loadImage(it) }

        // Equipment rows hide value1.
        if(item?.contentType == "equipment"){
            holder.binding.value1.visibility = View.GONE
        } else {
            holder.binding.value1.visibility = View.VISIBLE
        }
        // A bibliography entry without a cover gets a text-only placeholder tinted with its
        // deweyColor. The && check makes item non-null inside this branch.
        if (item?.coverImage.isNullOrEmpty() && item?.contentType == "bibliography") {
            holder.binding.sectionText.text = item.trimmedTitle
            holder.binding.sectionText.setTextColor(Color.parseColor(item.deweyColor))
            holder.binding.extraText.text = item.authorName
            holder.binding.sectionLayout.setBackgroundColor(Color.parseColor(item.deweyColor))
            holder.binding.frame.visibility = View.VISIBLE
            holder.binding.icon1.visibility = View.GONE

            if (item.bibliographyType == "Set" && item.volume != null) {
                val fontLabel = holder.binding.compatTextView
                fontLabel.text = item.volume.toString()
                // mutate() keeps this stroke off other views that share the drawable's state. The
                // width is 1dp in pixels; for example, density 3.0 gives 3 px.
                Color.parseColor(item.deweyColor).let { color ->
                    fontLabel.setTextColor(color)
                    (fontLabel.background?.mutate() as GradientDrawable).setStroke(
                        (1 * holder.itemView.resources.displayMetrics.density).toInt(),
                        color
                    )
                }
                fontLabel.visibility = View.VISIBLE
            } else {
                holder.binding.compatTextView.visibility = View.GONE
            }
        } else {
            holder.binding.frame.visibility = View.GONE
            holder.binding.icon1.visibility = View.VISIBLE
        }

        // Whitespace is trimmed, and a missing author or title shows "-".
        holder.binding.value1.text = item?.authorName?.trim() ?: "-"
        holder.binding.value2.text = item?.title?.trim() ?: "-"
        holder.binding.bottomLayout.visibility = View.GONE


        // A "Pickup" entry yields "<periodPickup> วัน" (days); for example, 3 gives "3 วัน". Any
        // other status yields "<waitingQueue> คิว" (queue); for example, 2 gives "2 คิว". The
        // Pickup branch also shows value10 and hides the button.
        val approvalDateFormatted = when(item?.rentalStatus){
            "Pickup" -> {
                holder.binding.value10.visibility = View.VISIBLE
                holder.binding.applyButton.visibility = View.GONE
                "${item?.periodPickup} วัน"
            }
            else -> {
                "${item?.waitingQueue} คิว"
            }
        }

        val value3 = holder.binding.value3
        val value8 = holder.binding.value8
        // Pickup rows show the period in value3 together with the expected date. All other rows
        // show the queue in value8 with a cancel button.
        if (item?.rentalStatus == "Pickup") {
            value3.text = approvalDateFormatted
            value3.visibility = View.VISIBLE
            holder.binding.optionsLayout.visibility = View.VISIBLE
            holder.binding.extraLayout.visibility = View.GONE
            holder.binding.value5.visibility = View.GONE
            // The date is formatted with the holder's dd-MM-yyyy pattern, and a null date shows
            // "-".
            val expectedDate = item.expectedDate?.let { formatBuddhistDate(it, holder.datePattern) }
            holder.binding.value6.text = expectedDate ?: "-"
        } else {
            value8.text = approvalDateFormatted
            value3.visibility = View.GONE
            holder.binding.optionsLayout.visibility = View.GONE
            holder.binding.value10.visibility = View.GONE
            holder.binding.extraLayout.visibility = View.VISIBLE
            holder.binding.value5.visibility = View.VISIBLE

            val applyButton = holder.binding.applyButton
            applyButton.text = "ยกเลิก"
            applyButton.setTextColor(Color.parseColor("#FFFFFF"))
            // The button is filled with the session's secondary color. A drawable that is not a
            // GradientDrawable is set without that fill.
            val colorSecondary = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))
            val background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_status_yellow)?.mutate()
            val gradientDrawable = background as? GradientDrawable
            gradientDrawable?.setColor(colorSecondary)
            applyButton.background = background
            applyButton.visibility = View.VISIBLE
            applyButton.setOnClickListener {
                // Reports "cancel" with the book id, or an empty string when it is null, and the
                // position captured at bind time; count and label are null.
                holder.listener.onAction("cancel", item?.bookId.orEmpty(), position, null, null)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets the adapter's single listener.
        return ContentViewHolder(ReaderSettingsBinding.inflate(LayoutInflater.from(parent.context), parent), listener)
    }
}
