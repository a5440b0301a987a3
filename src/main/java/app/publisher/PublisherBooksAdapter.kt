/*
 * Shows publisher content as book cards in a RecyclerView. The adapter keeps its own mutable list:
 * addItems appends pages, skips entries whose id is already shown and notifies only the new
 * positions. onCreateViewHolder builds BookItemBinding by hand from the inflated layout.
 * onBindViewHolder chooses between a cover card and a coloured bibliography card. Taps on either
 * card go through BookClickAction, which passes the right id to the BookClickListener.
 */
package app.publisher

import android.view.View

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookItemBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

/**
 * items is changed in place by addItems; getItemCount and onBindViewHolder read it rather than the
 * list held by ListAdapter.
 */
class PublisherBooksAdapter(
    private var items: MutableList<ContentModel?>,
    listener: BookClickListener?
) : ListAdapter<ContentModel, RecyclerView.ViewHolder>(BookDiffCallback()) {

    /**
     * Nullable; when it is null, taps do nothing because BookClickAction calls through a safe
     * call.
     */
    private var clickListener: BookClickListener? = listener

    /**
     * An entry's identity is its bibliographyUID for bibliography content and its contentId
     * otherwise. Example: held ids [a, b] and new [b, c] adds only c and notifies position 2. New
     * entries are compared only with the items held before the call. A null new entry has a null
     * id, which never matches because mapNotNull drops null ids, so it is kept.
     */
    fun addItems(newItems: List<ContentModel?>) {
        val currentSize = items.size

        // Create a list of identifiers
        val existingIds = items.mapNotNull { book ->
            if (book != null && book.contentType == "bibliography") {
                book.bibliographyUID
            } else {
                book?.contentId
            }
        }

        // Filter out duplicates
        val uniqueItems = newItems.filterNot { newBook ->
            val newId = if (newBook != null && newBook.contentType == "bibliography") {
                newBook.bibliographyUID
            } else {
                newBook?.contentId
            }
            existingIds.contains(newId)
        }

        // New entries go to the end, so for 10 held items and 3 new ones the loop below notifies
        // positions 10, 11 and 12 and skips the rest.
        items.addAll(uniqueItems)
        // Notify only about the newly added items
        for (index in items.indices) {
            if (index >= currentSize)
                notifyItemInserted(index)
        }
    }

    /**
     * Counts the adapter's own list, null entries included.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_item, parent, false)
        // Look up every view of the item layout; the first missing one is reported below
        var missingId = 2131361915
        // return@run leaves this block at the first lookup that returns null, with missingId still
        // holding that id. Getting to the end returns the holder straight from onCreateViewHolder.
        run {
            val bibliographyLayout = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@run
            missingId = 2131361948
            val deweyBackground = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run
            missingId = 2131361949
            val bibAuthorView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = 2131361977
            val bibTitleView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = 2131362499
            // Some views are looked up only to confirm they exist; their results are not passed to
            // the binding.
            ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@run
            missingId = 2131362614
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = 2131362615
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = 2131362616
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = 2131362626
            val coverView = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = 2131362659
            val formatIcon = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = 2131362767
            val defaultLayout = ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@run
            missingId = 2131363510
            val volumeView = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView? ?: return@run
            missingId = 2131363513
            val authorView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = 2131363527
            val titleView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = 2131363648
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            // Arguments must follow the BookItemBinding constructor order, and the root cast needs
            // the layout's root to be a LinearLayout.
            val bookItemBinding = BookItemBinding(
                view as LinearLayout, bibliographyLayout, deweyBackground, bibAuthorView,
                bibTitleView, coverView, formatIcon, defaultLayout, volumeView, authorView, titleView
            )
            return BookViewHolder(bookItemBinding)
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            val book = items[position]
            val coverImageView = holder.binding.coverView
            // Every adapter position gets a distinct transition name, e.g. position 3 gives
            // details-3.
            coverImageView.transitionName = "details-${holder.absoluteAdapterPosition}"
            // The cover and the bibliography card share this one action.
            val action = BookClickAction(book, this, coverImageView)

            with(holder.binding) {
                // Other file types clear the icon.
                when (book?.fileType) {
                    "epub" -> formatIcon.setImageResource(R.drawable.ic_file_type_epub)
                    "pdf" -> formatIcon.setImageResource(R.drawable.ic_file_type_pdf)
                    else -> formatIcon.setImageDrawable(null)
                }

                val coverImage = book?.coverImage
                // An empty string still loads and gets the click listener. Null clears both.
                coverImage?.let {
                    // Glide shows the default cover while the image loads and again if the load
                    // fails.
                    Glide.with(holder.itemView.context)
                        .load(it)
                        .placeholder(R.drawable.ic_default_cover)
                        .error(R.drawable.ic_default_cover)
                        .into(coverImageView)
                    coverImageView.setOnClickListener { action() }
                } ?: run {
                    // Clearing cancels any Glide request left over from the recycled row before
                    // the default image is set.
                    Glide.with(holder.itemView.context).clear(coverImageView)
                    coverImageView.setImageResource(R.drawable.ic_default_cover)
                    coverImageView.setOnClickListener(null)
                }

                // The bibliography card is used only for bibliography content whose cover is null
                // or empty; any other content shows the default card.
                if (coverImage.isNullOrEmpty() && book != null && book.contentType == "bibliography"
                ) {
                    val title = book.trimmedTitle
                    bibTitleView.text = title
                    // Color.parseColor throws IllegalArgumentException if deweyColor is not a
                    // colour string it recognises.
                    bibTitleView.setTextColor(Color.parseColor(book.deweyColor))
                    bibAuthorView.text = book.authorName
                    deweyBackground.setBackgroundColor(Color.parseColor(book.deweyColor))
                    bibliographyLayout.isVisible = true
                    defaultLayout.isGone = true
                    bibliographyLayout.setOnClickListener { action() }

                    // The volume badge's visibility is set only in this branch; the default-card
                    // branch leaves volumeView as it was.
                    val isSet = book.bibliographyType == "Set"
                    if (isSet) {
                        book.volume?.let { v ->
                            volumeView.text = v.toString()
                            val color = Color.parseColor(book.deweyColor)
                            // Sizes scale with screen density. At density 2.0 the corner radius is
                            // 16 px and the stroke 2 px; toInt truncates, so density 1.5 gives a 1
                            // px stroke.
                            val dp8 = 8 * holder.itemView.resources.displayMetrics.density
                            val strokeWidth =
                                (1 * holder.itemView.resources.displayMetrics.density).toInt()
                            val bg = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = dp8
                                setStroke(strokeWidth, color)
                                // A transparent fill leaves only the outline in the dewey colour.
                                setColor(Color.TRANSPARENT)
                            }
                            volumeView.background = bg
                            volumeView.setTextColor(color)
                            volumeView.isVisible = true
                        } ?: run { volumeView.isGone = true }
                    } else {
                        volumeView.isGone = true
                    }
                } else {
                    bibliographyLayout.isGone = true
                    defaultLayout.isVisible = true
                }

                // Author and title are set for both layouts, trimmed, with null shown as empty
                // text.
                authorView.text = book?.authorName?.trim() ?: ""
                titleView.text = book?.title?.trim() ?: ""
            }
        }
    }

    /**
     * Chooses the id the same way addItems does: bibliographyUID for bibliography content,
     * contentId otherwise. A null model is not a bibliography, so the listener receives a null
     * contentId.
     */
    class BookClickAction(
        private val model: ContentModel?,
        private val adapter: PublisherBooksAdapter,
        private val view: ImageView
    ) : () -> Unit {
        override fun invoke() {
            val isBibliography = model?.contentType == "bibliography"
            if (isBibliography) {
                adapter.clickListener?.onPublisherBookClicked(
                    model?.bibliographyUID,
                    view
                )
            } else {
                adapter.clickListener?.onPublisherBookClicked(
                    model?.contentId,
                    view
                )
            }
        }
    }

}
