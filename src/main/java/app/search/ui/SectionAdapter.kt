/*
 * Turns one ContentSection into RecyclerView rows, choosing a layout from the section's style
 * string. getItemViewType maps the style to a numeric code through AppSettings.styleValue.
 * onCreateViewHolder turns that code into one of six view holders, and onBindViewHolder fills the
 * holder from items. Featured and search-result holders each show two consecutive items while the
 * others show one, so getItemCount and the binding index have to agree on that pairing. Every
 * holder is built with the same ContentActionListener, and each bind branch catches and prints any
 * Throwable instead of letting it escape.
 */
package app.search.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.ContentSection
import app.databinding.BannerBinding
import app.databinding.CategoryBinding
import app.databinding.FeaturedBinding
import app.databinding.ListBinding
import app.databinding.PosterBinding
import app.databinding.SearchResultBinding
import app.databinding.ShelfBinding
import app.filter.RentOrCategoryClickListener
import app.filter.WaitingTabOrCategoryClickListener
import app.settings.AppSettings
import app.ui.list.ContentActionListener
import app.ui.loadImage
import app.ui.parseHexColor
import app.util.format.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.BibClickListener
import com.telvatix.elibrary.android.features.search.SearchItemClickListener
import java.util.Locale
import kotlin.math.roundToInt

/**
 * section is kept mainly for its style, which getItemCount and getItemViewType read on every call;
 * the rows themselves are bound from the copy held in items.
 */
class SectionAdapter(
    val section: ContentSection<ContentModel>,
    val listener: ContentActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A new mutable list copied from section.items. Binding reads only this list, so changing it
     * changes what is shown without touching the section's own list.
     */
    val items = section.items.toMutableList()


    /**
     * For the two paired styles the count is half the item count, rounded, so an odd leftover
     * still gets a row. For example, 5 items give 2.5, which rounds to 3 rows, and the last row
     * binds one item with a null second. 4 items give 2 rows and 0 give 0. Every other style
     * counts one row per item.
     */
    override fun getItemCount(): Int {
        // Dual-cover and popular rows show two items per view holder
        return if (section.style == "STYLE_EBOOK_COVER_DUAL" || section.style == "STYLE_POPULAR_EBOOK") {
            (items.size * 1.0f / 2).roundToInt()
        } else {
            items.size
        }
    }

    /**
     * The result depends only on section.style and never on position, so all rows of one adapter
     * share a single view type.
     */
    override fun getItemViewType(position: Int): Int {
        // Only the six listed styles consult AppSettings; any other style string goes straight to
        // code 30.
        return when (section.style) {
            "STYLE_EBOOK_COVER_TITLE",
            "STYLE_CIRCULAR_LOGO",
            "STYLE_EBOOK_COVER_DETAILS",
            "STYLE_POPULAR_EBOOK",
            "STYLE_CATEGORY_EBOOK",
            "STYLE_EBOOK_COVER_DUAL" -> {
                try {
                    // onCreateViewHolder gives codes 2, 10, 20, 40, 50 and 60 their own holders.
                    // Codes 0, 1 and 30 fall to its else branch and produce a ShelfViewHolder.
                    when (AppSettings.styleValue(section.style)) {
                        AppSettings.SHELF -> 0
                        AppSettings.POSTER_WITH_DETAILS -> 1
                        AppSettings.LIST -> 2
                        AppSettings.CATEGORY -> 10
                        AppSettings.SEARCH_RESULT_MOBILE -> 20
                        AppSettings.SEARCH_RESULT_TABLET -> 30
                        AppSettings.FEATURED_TILE -> 40
                        AppSettings.POSTER_WITH_TITLE -> 50
                        AppSettings.BANNER -> 60
                    }
                } catch (e: Throwable) {
                    // If styleValue throws for a listed style, the trace is printed and the row
                    // falls back to code 30, which is also built as a shelf.
                    e.printStackTrace()
                    30
                }
            }

            else -> 30
        }

    }

    /**
     * The branch is chosen by the holder's class, not by the style, so the paired indexing below
     * applies to any Featured or SearchResult holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeaturedViewHolder || holder is SearchResultViewHolder) {
            // Position p covers items 2p and 2p+1; for example, position 2 binds items 4 and 5.
            // The first item must exist, while getOrNull yields null for the second when the list
            // ends on an odd item.
            val i = position * 2
            val item = items[i]
            val item2 = items.getOrNull(i + 1)

            when (holder) {
                is FeaturedViewHolder -> {

                    try {
                        // getDimension returns pixels as a Float; both covers are requested at
                        // this size, rounded to an Int width for loadImage.
                        val imageSize =
                            holder.itemView.resources.getDimension(R.dimen.search_banner_cover_img_width)

                        holder.binding.apply {
                            coverImage1.loadImage(
                                item.coverImage ?: "",
                                imageSize.roundToInt(),
                                false
                            )
                            // Any fileType other than epub, including null, shows the PDF badge.
                            // Lowercasing with Locale.US keeps the comparison independent of the
                            // device language.
                            if (item.fileType?.lowercase(Locale.US) == "epub") {
                                format1.setImageResource(R.drawable.ic_epub)
                            } else {
                                format1.setImageResource(R.drawable.ic_pdf)
                            }


                            val coverImage2 = holder.binding.coverImage2
                            val format2 = holder.binding.format2

                            // Visibility is set in both branches because holders are recycled.
                            // Without the VISIBLE branch, a holder that once showed a lone item
                            // would keep its second cover hidden.
                            if (item2 != null) {
                                coverImage2.loadImage(
                                    item2.coverImage ?: "",
                                    imageSize.roundToInt(),
                                    false
                                )
                                if (item2.fileType?.lowercase(Locale.US) == "epub") {
                                    format2.setImageResource(R.drawable.ic_epub)
                                } else {
                                    format2.setImageResource(R.drawable.ic_pdf)
                                }
                                coverImage2.visibility = View.VISIBLE
                                format2.visibility = View.VISIBLE

                            } else {
                                coverImage2.visibility = View.GONE
                                format2.visibility = View.GONE
                            }

                            // The first cover opens through SearchItemClickListener with the
                            // argument 2, while the second cover uses its own listener class.
                            coverImage1.setOnClickListener(
                                SearchItemClickListener(
                                    holder,
                                    item,
                                    2
                                )
                            )

                            // This listener is attached even when item2 is null and the cover is
                            // GONE, so it receives a nullable item.
                            coverImage2.setOnClickListener(
                                FeaturedSecondItemClickListener(
                                    holder,
                                    item2
                                )
                            )

                        }

                    } catch (e: Throwable) {
                        // A failure partway through leaves the remaining views as the previous
                        // bind left them.
                        e.printStackTrace()
                    }
                }

                is SearchResultViewHolder -> {

                    holder.binding.apply {
                        try {

                            // Row numbers come from absoluteAdapterPosition rather than the
                            // position argument, doubled to match the pairing. For example, the
                            // holder at position 3 shows 7 and 8.
                            val number = holder.absoluteAdapterPosition * 2
                            author1.text = item.author ?: ""
                            title1.text = item.title ?: ""
                            rentCount1.text = item.rentHistory?.toString() ?: ""
                            bookNumber1.text = (number + 1).toString()
                            holdCount1.text = (item.waitingAmount)?.toString() ?: ""
                            // Only an exact, case-sensitive "Free" hides both the free and hold
                            // counts. Any other value, including null, shows them, and the else
                            // branch restores them on recycled holders.
                            if (item.licenseType == "Free") {
                                freeCount1.visibility = View.GONE
                                holdCount1.visibility = View.GONE
                            } else {
                                freeCount1.visibility = View.VISIBLE
                                holdCount1.visibility = View.VISIBLE
                            }
                            // The width passed here is 0 converted through dpToPx, whereas the
                            // featured, banner, poster, category and shelf holders pass a
                            // dimension resource.
                            coverImage1.loadImage(item.coverImage ?: "", 0.dpToPx(), false)
                            if (item.fileType?.lowercase(Locale.US) == "epub") {
                                format1.setImageResource(R.drawable.ic_epub)
                            } else {
                                format1.setImageResource(R.drawable.ic_pdf)
                            }
                            // Hiding the whole second column covers an odd final item; the else
                            // branch makes it visible again for recycled holders.
                            if (item2 == null) {
                                linearLayout2.visibility = View.GONE
                            } else {
                                author2.text = item2.author ?: ""
                                title2.text = item2.title ?: ""
                                rentCount2.text = item2.rentHistory?.toString() ?: ""
                                bookNumber2.text = (number + 2).toString()
                                holdCount2.text = (item2.waitingAmount)?.toString() ?: ""
                                if (item2.licenseType == "Free") {
                                    freeCount2.visibility = View.GONE
                                    holdCount2.visibility = View.GONE
                                } else {
                                    freeCount2.visibility = View.VISIBLE
                                    holdCount2.visibility = View.VISIBLE
                                }
                                coverImage2.loadImage(item2.coverImage ?: "", 0.dpToPx(), false)
                                if (item2.fileType?.lowercase(Locale.US) == "epub") {
                                    format2.setImageResource(R.drawable.ic_epub)
                                } else {
                                    format2.setImageResource(R.drawable.ic_pdf)
                                }
                                linearLayout2.visibility = View.VISIBLE
                            }

                            linearLayout1.setOnClickListener(
                                SearchResultClickListener(
                                    holder,
                                    item
                                )
                            )
                            // The second column's listener gets the nullable item2 and an extra
                            // argument 1 that the first column's listener does not pass.
                            linearLayout2.setOnClickListener(
                                SearchResultClickListener(
                                    holder,
                                    item2,
                                    1
                                )
                            )

                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        } else {
            // Single-item holders use position directly as the index, which matches getItemCount
            // only for the unpaired styles.
            val item = items[position]
            when (holder) {
                is BannerViewHolder -> {
                    try {
                        // This is the same dimension the featured holder uses, rounded to an Int
                        // width for loadImage.
                        val mWidth =
                            holder.itemView.resources.getDimension(R.dimen.search_banner_cover_img_width)

                        holder.binding.apply {
                            // The view named title receives the description, and desc receives the
                            // title.
                            title.text = item.description ?: ""
                            author.text = item.author ?: ""
                            desc.text = item.title ?: ""
                            // The cover's transition name is tied to the item's content id, so a
                            // shared-element transition can match this cover to its destination.
                            coverImage.transitionName = item.contentId
                            coverImage.loadImage(item.coverImage ?: "", mWidth.roundToInt(), false)
                            if (item.fileType?.lowercase(Locale.US) == "epub") {
                                ebookType.setImageResource(R.drawable.ic_epub)
                            } else {
                                ebookType.setImageResource(R.drawable.ic_pdf)
                            }

                            // The whole row is clickable, and BibClickListener receives 4 as its
                            // first argument.
                            holder.itemView.setOnClickListener(
                                BibClickListener(
                                    4,
                                    holder,
                                    item
                                )
                            )

                        }


                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                is PosterViewHolder -> {

                    try {
                        val mWidth =
                            holder.itemView.resources.getDimension(R.dimen.search_banner_cover_img_width)

                        holder.binding.apply {
                            title.text = item.title ?: ""

                            // A licenseType of exactly "Private" hides the author. The visible
                            // branch also rewrites the text so a recycled holder shows the current
                            // item's author.
                            if (item.licenseType == "Private") {
                                author.visibility = View.GONE
                            } else {
                                author.visibility = View.VISIBLE
                                author.text = item.author ?: ""
                            }

                            coverImage.loadImage(item.coverImage ?: "", mWidth.roundToInt(), false)
                            if (item.fileType?.lowercase(Locale.US) == "epub") {
                                ebookType.setImageResource(R.drawable.ic_epub)
                            } else {
                                ebookType.setImageResource(R.drawable.ic_pdf)
                            }

                            holder.itemView.setOnClickListener(
                                PosterItemClickListener(
                                    holder,
                                    item
                                )
                            )

                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                is CategoryViewHolder -> {

                    try {
                        // Category cards use the smaller cover dimension instead of the width the
                        // other single-item holders share.
                        val mWidth =
                            holder.itemView.resources.getDimension(R.dimen.search_banner_cover_img_width_small)

                        holder.binding.apply {
                            // Surrounding whitespace is trimmed from the category name, and a null
                            // name becomes empty text.
                            txtSubCatName.text = item.categoryName?.trim() ?: ""
                            coverImage.loadImage(item.coverImage ?: "", mWidth.roundToInt(), false)

                            // The filter is cleared first because the same background is reused
                            // across binds of a recycled holder. Otherwise an item without a
                            // usable bgColor would keep the previous item's tint.
                            holder.itemView.background.colorFilter = null
                            // The tint applies only when bgColor is non-null, non-empty and
                            // parseHexColor returns a color. SRC_ATOP draws that color only where
                            // the background already has pixels, so the background keeps its
                            // shape.
                            item.bgColor?.let { color ->
                                if (color.isNotEmpty()) color.parseHexColor()?.let {
                                    holder.itemView.background.colorFilter =
                                        PorterDuffColorFilter(
                                            it,
                                            PorterDuff.Mode.SRC_ATOP
                                        )
                                }
                            }

                            holder.itemView.setOnClickListener(
                                RentOrCategoryClickListener(
                                    1,
                                    item,
                                    holder
                                )
                            )

                        }


                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                is ListViewHolder -> {

                    val binding = holder.binding
                    try {
                        binding.coverImage.run {
                            // This branch calls Glide directly instead of loadImage. It shows the
                            // no-cover drawable while loading and on failure, and center-crops the
                            // image to the view.
                            Glide.with(holder.itemView.context)
                                .load(item.coverImage ?: "")
                                .apply(
                                    RequestOptions()
                                        .placeholder(R.drawable.ic_no_cover_image)
                                        .error(R.drawable.ic_no_cover_image)
                                )
                                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                                .into(this)
                        }

                        // In list rows only the cover is clickable, while the banner, poster,
                        // category and shelf branches attach their listener to the whole itemView.
                        binding.coverImage.setOnClickListener(
                            WaitingTabOrCategoryClickListener(
                                1,
                                holder,
                                item
                            )
                        )

                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                is ShelfViewHolder -> {

                    // A shelf row shows only a cover and a format badge, with no text fields.
                    try {
                        val mWidth =
                            holder.itemView.resources.getDimension(R.dimen.search_banner_cover_img_width)

                        holder.binding.apply {
                            coverImage.loadImage(item.coverImage ?: "", mWidth.roundToInt(), false)
                            if (item.fileType?.lowercase(Locale.US) == "epub") {
                                ebookType.setImageResource(R.drawable.ic_epub)
                            } else {
                                ebookType.setImageResource(R.drawable.ic_pdf)
                            }

                            // Each single-item branch replaces the previous listener on every
                            // bind, so a recycled row always opens the item it currently shows.
                            holder.itemView.setOnClickListener(
                                ShelfItemClickListener(
                                    holder,
                                    item
                                )
                            )

                        }


                    } catch (e: Throwable) {
                        // As in every branch, a failure is printed and the row stays partly bound
                        // instead of crashing the list.
                        e.printStackTrace()
                    }
                }
            }
        }

    }


    /**
     * viewType is one of the codes returned by getItemViewType. Each layout is inflated with
     * attachToParent false because RecyclerView attaches the view itself, and every holder
     * receives the adapter's listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                ListViewHolder(
                    ListBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), listener
                )
            }

            60 -> {
                BannerViewHolder(
                    BannerBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), listener
                )
            }

            50 -> {
                PosterViewHolder(
                    PosterBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), listener
                )
            }

            40 -> {
                FeaturedViewHolder(
                    FeaturedBinding.inflate(inflater, parent, false), listener
                )
            }

            10 -> {
                CategoryViewHolder(
                    CategoryBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), listener
                )
            }

            20 -> {
                SearchResultViewHolder(
                    SearchResultBinding.inflate(inflater, parent, false), listener
                )
            }

            else -> {
                // This branch is the fallback for every code without its own case, including the
                // 30 returned for unlisted styles and failed lookups.
                ShelfViewHolder(
                    ShelfBinding.inflate(
                        inflater,
                        parent,
                        false
                    ), listener
                )
            }
        }

    }

}
