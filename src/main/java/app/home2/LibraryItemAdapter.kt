package app.home2

import com.telvatix.elibrary.android.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.EbookItemBinding
import app.binding.ItemCardBinding
import app.binding.ItemRowBinding
import app.license2.Reading
import app.ui.isSameText
import app.ui.loadCircleImage
import app.ui.loadImage
import app.ui.padTimestamp
import app.util.format.formatTimeRemaining
import kotlin.math.ceil

/**
 * RecyclerView adapter for library items
 * Supports three view types: ebook (0), video (1) and podcast (2)
 */
class LibraryItemAdapter(val listener: HomeFragment) :
    ListAdapter<Reading, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(ItemDiffCallback()).build()) {

    // Items shown by the adapter
    val items = ArrayList<Reading>()

    /**
     * Returns the position of the last item with the given license id, or -1
     */
    fun findPositionById(id: String): Int {
        // When a license id repeats, the last match wins; no match gives -1.
        return items.indexOfLast { it.licenseId == id }
    }

    /**
     * Gets view type based on the license content type
     */
    override fun getItemViewType(position: Int): Int {
        val license = items[position]

        // Null or unknown content types fall back to the ebook layout; these numbers must match
        // the cases in onCreateViewHolder.
        return when (license.contentType) {
            "podcast" -> 2
            "video" -> 1
            else -> 0
        }
    }

    /**
     * Binds data to ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val license = items[position]

        // Helper function to get the reading dates text
        fun getReadingDatesText(): String {
            // formatTimeRemaining can return null; "-" is shown then.
            return formatTimeRemaining(license.expireDate) ?: "-" }

        // Each holder class is created for exactly one view type, so the branch taken follows the
        // content type.
        when (holder) {
            // Podcast items
            is BookGridViewHolder -> {
                holder.binding.apply {
                    // Show reading dates
                    titleText.text = getReadingDatesText()

                    // Load cover image into the icon with a callback
                    iconImage.also { imageView ->
                        imageView.setBackgroundColor(holder.blackColor)
                        // Holders are reused, so alpha is reset to full; the black background
                        // stays until the image loads, when the callback makes it transparent.
                        imageView.alpha = 1f
                        loadCircleImage(imageView, license.coverImage) {
                            iconImage.setBackgroundColor(holder.transparentColor)
                        }

                        imageView.setOnClickListener(SampleCoverClickListener(
                            imageView,
                            holder,
                            license
                        ))
                    }
                }
            }

            // Video items
            is BookCardViewHolder -> {
                holder.binding.apply {
                    // Show reading dates
                    subtitleText.text = getReadingDatesText()

                    // Show duration
                    val duration = license.duration

                    titleText.text = duration.padTimestamp()

                    // Load cover image with a callback
                    iconImage.also { imageView ->
                        imageView.setBackgroundColor(holder.blackColor)
                        // As for podcasts, the black background is cleared only once the image has
                        // loaded.
                        imageView.alpha = 1f
                        imageView.loadImage(license.coverImage) {
                            iconImage.setBackgroundColor(holder.transparentColor)
                        }
                    }

                    iconImage.setOnClickListener(SampleCoverClickListenerAlt(
                        iconImage,
                        holder,
                        license))
                }
            }

            // Ebook items
            is ItemViewHolder -> {
                // Remember the license shown by this holder
                holder.selectedId = license.licenseId

                // Calculate progress percentage
                val percentage = ceil(license.progression * 100).toInt()
                // Progression is a fraction: 0.421 gives ceil(42.1) = 43 and shows "43%"; any
                // value above zero shows at least 1%, zero or less shows nothing.
                val percentageText = if (percentage <= 0) "" else "$percentage%"

                with (holder.binding) {
                    // Set progression percentage
                    progressLabel.text = percentageText

                    // Set period dates
                    authorLabel.text = formatTimeRemaining(license.expireDate) ?: "-"

                    // Show sample badge if license type is "Sample"
                    val visibility = if ("Sample".isSameText(license.licenseType)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // The sample badge is set on every bind, so a reused holder never keeps a
                    // stale badge.
                    sampleBadge.visibility = visibility

                    // Set file type icon based on file type
                    when (license.fileType) {
                        "epub" -> fileTypeIcon.setImageResource(R.drawable.ic_epub_format)
                        "pdf" -> fileTypeIcon.setImageResource(R.drawable.ic_pdf_format)
                        else -> fileTypeIcon.setImageResource(0)
                    }
                }

                // Dim cover image if not downloaded
                val alpha = if (license.isDownloaded) 1.0f else 0.5f
                // Covers of books not yet downloaded are drawn at half opacity.
                holder.binding.coverImage.alpha = alpha

                // Load cover image
                holder.binding.coverImage.loadImage(license.coverImage)

                // Set click listeners
                holder.binding.coverImage.setOnClickListener(
                    StateCoverClickListenerAlt(
                        holder.binding.coverImage,
                        license,
                        holder))

                holder.binding.coverImage.setOnLongClickListener(
                    StateDataLongClickListener(holder, license))
            }
        }
    }

    /**
     * Creates ViewHolder based on view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 (video) uses the card layout, 2 (podcast) the row layout, anything else the
        // ebook layout.
        val inflater = LayoutInflater.from(parent.context)

        // Create appropriate ViewHolder based on viewType
        return when (viewType) {
            // Video
            1 -> {
                val cardView = inflater.inflate(R.layout.item_card, parent, false)
                val cardBinding = ItemCardBinding(cardView as LinearLayout, cardView.findViewById(R.id.item_card_icon),
                    cardView.findViewById(R.id.item_card_title), cardView.findViewById(R.id.item_card_subtitle))
                BookCardViewHolder(cardBinding, listener)
            }
            // Podcast
            2 -> {
                val rowView = inflater.inflate(R.layout.item_row, parent, false)
                val bookGridBinding = ItemRowBinding(rowView.findViewById(R.id.item_row_icon), rowView as LinearLayout,
                    rowView.findViewById(R.id.item_row_title))
                BookGridViewHolder(bookGridBinding, listener)
            }
            else -> {
                // Default to ebook view holder
                val ebookBinding = EbookItemBinding.bind(
                    inflater.inflate(R.layout.item_ebook, parent, false))
                ItemViewHolder(ebookBinding, listener)
            }
        }
    }

    /**
     * The count follows items, not the list held by ListAdapter.
     */
    override fun getItemCount(): Int = items.size
}
