/*
 * Shows content sections in a RecyclerView, one row per ContentSection, or a single empty-state
 * row when there are none. getItemViewType turns a section's style string into a view type, and
 * onCreateViewHolder picks an empty-state, auto-scroll, banner or book-section holder from it.
 * onBindViewHolder then fills that holder from the section at the same position. For book
 * sections, binding decides whether to show the section from its style, item count and section
 * type, styles its title and subtitle from session color preferences, and builds an inner shelf as
 * a horizontal list or a grid. updateData is the only place the section list changes, and it
 * replaces the whole list before sending change notifications.
 */
package app.content.list

import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.AutoScrollViewHolder
import app.banner.BannerCarouselViewHolder
import app.banner.OffsetPageTransformer
import app.banner.OverviewPagerAdapter
import app.banner.PlaceholderPagerAdapter
import app.content.StyleType
import app.content.ContentSection
import app.databinding.BannerCarouselBinding
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import app.rental.RentalButtonStyler
import app.ui.highlightWord
import app.ui.list.ContentActionListener
import app.ui.list.NoDataViewHolder
import app.ui.list.SwipeRefreshListAdapter
import app.ui.notifyRangeChanged
import app.ui.parseHexColor
import app.util.format.dpToPx
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs
import java.util.Locale
import kotlin.math.max

/**
 * T is the element type of each section's items; binding casts the items to List<T> and passes
 * only the ContentModel elements to the banner and pager holders.
 */
class SectionAdapter<T>(
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val styles: ContentActionListener,
    /** Passed to the standard section holders as their compact flag. */
    private val compact: Boolean,
    /** When 1080, the section title text size is doubled. */
    private val screenWidth: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed to true, so the title and subtitle styling block in onBindViewHolder runs on every
     * book-section bind.
     */
    private val showTitles: Boolean = true
    /**
     * Base section title size in sp; the title gets twice this when screenWidth is exactly 1080.
     */
    private val titleSize: Int = 28
    /**
     * Sections in display order, replaced as a whole by updateData; while empty, position 0 is the
     * single empty-state row.
     */
    private val items = ArrayList<ContentSection<T>>()

    /**
     * Returns 0 for the empty-state row, the StyleType code for the six listed styles, and 1 for
     * every other section, which onCreateViewHolder inflates as a standard book section.
     */
    override fun getItemViewType(position: Int): Int {

        if (position == 0 && items.isEmpty()) {
            return 0
        }

        val style = items[position].style
        // Only these six style names get their own StyleType code; the comparison uses the
        // upper-cased style.
        when (style.uppercase(Locale.US)) {
            "STYLE_BANNER_SQUARE",
            "STYLE_LEGACY_BANNER_INDICATOR",
            "STYLE_LICENSE_BOOK",
            "STYLE_LICENSE_MAGAZINE",
            "STYLE_LICENSE_AUDIOBOOK",
            "STYLE_LICENSE_VIDEO" -> {
                // If StyleType has no constant with exactly this name, valueOf throws and the row
                // falls back to type 1.
                return try {
                    StyleType.valueOf(style).code
                } catch (t: Throwable) {
                    t.printStackTrace()
                    return 1
                }
            }

            else -> {
                return 1
            }
        }


    }

    /**
     * Always at least one row, so an empty adapter still shows the empty-state item; for example 0
     * sections give 1 row and 4 sections give 4.
     */
    override fun getItemCount() = max(1, items.size)

    /**
     * Dispatches on the holder class built by onCreateViewHolder; a holder of any other class is
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Matches the empty-state case in getItemViewType; the safe cast does nothing if the
        // holder is not a NoDataViewHolder.
        if (position == 0 && items.isEmpty()) {
            ((holder as? NoDataViewHolder))?.showEmptyMessage()
            return
        }

        val list = items[position]
        @Suppress("UNCHECKED_CAST")
        val contents = list.items as List<T>
        val subtitle = list.subtitle
        // Keeps only the items that are ContentModel, so a section of another item type reaches
        // the banner holders as an empty list.
        val data = contents.mapNotNull { t -> t as? ContentModel } as ArrayList<ContentModel>

        when (holder) {
            is BannerCarouselViewHolder -> {
                holder.setBanners(data)
            }

            is AutoScrollViewHolder -> {

                // The top pager gets zero padding, an OffsetPageTransformer and a three-page
                // offscreen limit, then an OverviewPagerAdapter over the same data.
                val pager = holder.topPager
                val l = holder.lifecycle
                val f = holder.fragmentManager
                pager?.let {
                    it.setPadding(0, 0, 0, 0)
                    it.setPageTransformer(OffsetPageTransformer(null))
                    it.setClipToPadding(false)
                    it.offscreenPageLimit = 3
                    it.adapter = OverviewPagerAdapter(f, l, data)
                    it.registerOnPageChangeCallback(holder.pageChangeListener)
                }
                // An IllegalArgumentException from setting the second pager's adapter is printed
                // and swallowed, so setCurrentItem below still runs.
                try {
                    holder.pager?.let {
                        it.adapter = PlaceholderPagerAdapter(f, l, data)
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                // Runs after the top pager's adapter is set, so index 2 refers to
                // OverviewPagerAdapter's pages.
                pager?.setCurrentItem(2)
            }

            is BookHolder -> {

                // The sorting and filter controls become INVISIBLE rather than GONE, so they keep
                // their layout space; the safe calls skip any of them missing from the layout.
                try {
                    holder.itemView.findViewById<Spinner>(R.id.spinner_sorting)?.visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.btnSort)?.visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.btnFilterCategory)?.visibility =
                        View.INVISIBLE
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                // Count of sections in the whole adapter; when it is 1, a hidden section also
                // hides its title, more link and more container.
                val itemCount = items.size

                // Bind title and more link, then the section's content list.
                try {
                    val sectionTitle =
                        holder.itemView.findViewById<TextView>(R.id.section_title)
                    val btnSectionMore =
                        holder.itemView.findViewById<TextView>(R.id.btn_section_more)
                    val moreContainer =
                        holder.itemView.findViewById<Button>(R.id.book_section_more_container)
                    val sectionTitleBar =
                        holder.itemView.findViewById<RelativeLayout>(R.id.title_bar)

                    val style = list.style
                    // Styles in the holder's styleKeys are hidden before any item-count check.
                    if (holder.styleKeys.contains(style)) {
                        BookHolder.hideSection(holder.itemView)
                    } else if (style == "STYLE_CATEGORY_BOOK_GRID") {
                        sectionTitleBar!!.visibility = View.GONE
                    } else if (style == "STYLE_POPULAR" || style == "STYLE_FAVOURITE_BOOK" || style == "STYLE_FAVOURITE_BOOK_ALL" || style == "STYLE_FAVOURITE_BOOK_TEXT" || style == "STYLE_FAVOURITE_BOOK_BUTTON") {
                        // These styles need at least six items to show: 6 items binds the section,
                        // 5 hides it.
                        if (contents.size >= 6) {
                            holder.bindSection(holder.itemView, list)
                            sectionTitle?.visibility = View.VISIBLE
                            btnSectionMore?.visibility = View.VISIBLE
                        } else {
                            BookHolder.hideSection(holder.itemView)
                            if (itemCount == 1) {
                                sectionTitle?.visibility = View.GONE
                                btnSectionMore?.visibility = View.GONE
                                moreContainer?.visibility = View.GONE
                            }
                        }
                    } else if (style == "STYLE_SLIDE_SUBCATEGORY" || style == "STYLE_SEARCH_RESULT_BOOK" || style == "STYLE_SEARCH_RESULT_AUDIO_BOOK") {
                        // Needs more than three items: 4 binds the section, 3 hides it.
                        if (contents.size > 3) {
                            holder.bindSection(holder.itemView, list)
                            sectionTitle?.visibility = View.VISIBLE
                            btnSectionMore?.visibility = View.VISIBLE
                        } else {
                            BookHolder.hideSection(holder.itemView)
                            if (itemCount == 1) {
                                sectionTitle?.visibility = View.GONE
                                btnSectionMore?.visibility = View.GONE
                                moreContainer?.visibility = View.GONE
                            }
                        }
                    } else if (style == "STYLE_MAGAZINE_SET" || style == "STYLE_SEARCH_RESULT_VIDEO") {
                        // Needs at least two items; a single item hides the section.
                        if (contents.size > 1) {
                            holder.bindSection(holder.itemView, list)
                            sectionTitle?.visibility = View.VISIBLE
                            btnSectionMore?.visibility = View.VISIBLE
                        } else {
                            BookHolder.hideSection(holder.itemView)
                            if (itemCount == 1) {
                                sectionTitle?.visibility = View.GONE
                                btnSectionMore?.visibility = View.GONE
                                moreContainer?.visibility = View.GONE
                            }
                        }
                    } else when (style) {
                        "STYLE_CATEGORY_VIDEO", "STYLE_CATEGORY_AUDIO_BOOK", "STYLE_CATEGORY_MAGAZINE", "STYLE_CATEGORY_BOOK" -> {
                            // Category sections with licenseType BIBLIOGRAPHY are hidden whatever
                            // their size; other category sections need at least two items.
                            if (list.licenseType == "BIBLIOGRAPHY") {
                                BookHolder.hideSection(holder.itemView)
                            } else if (contents.size > 1) {
                                holder.bindSection(holder.itemView, list)
                                sectionTitle?.visibility = View.VISIBLE
                                btnSectionMore?.visibility = View.VISIBLE
                            } else {
                                BookHolder.hideSection(holder.itemView)
                                if (itemCount == 1) {
                                    sectionTitle?.visibility = View.GONE
                                    btnSectionMore?.visibility = View.GONE
                                    moreContainer?.visibility = View.GONE
                                }
                            }
                        }

                        "CONTENT_WITH_TITLE" -> {
                            // Needs more than six items, so 7 binds the section and 6 hides it.
                            if (contents.size > 6) {
                                holder.bindSection(holder.itemView, list)
                                sectionTitle?.visibility = View.VISIBLE
                                btnSectionMore?.visibility = View.VISIBLE
                            } else {
                                BookHolder.hideSection(holder.itemView)
                                if (itemCount == 1) {
                                    sectionTitle?.visibility = View.GONE
                                    btnSectionMore?.visibility = View.GONE
                                    moreContainer?.visibility = View.GONE
                                }
                            }
                        }

                        else -> holder.bindSection(holder.itemView, list)
                    }

                    // Runs after the style rules, so these section types are hidden even when a
                    // style branch above bound them.
                    when (list.sectionType) {
                        "RECOMMEND_CONTENT", "POPULAR_CONTENT", "CUSTOM_BANNER" -> {
                            BookHolder.hideSection(holder.itemView)
                            if (itemCount == 1) {
                                sectionTitle?.visibility = View.GONE
                                btnSectionMore?.visibility = View.GONE
                                moreContainer?.visibility = View.GONE
                            }
                        }
                    }

                    // Title color comes from the session preference; if the preference does not
                    // parse, the layout's color stays.
                    if (sectionTitle != null) {
                        sectionTitle.text = list.title
                        val colorH = SessionPrefs.getPreference("pref_color_section_title")
                        val colorInt = app.ui.parseHexColor(colorH)
                        if (colorInt != null) sectionTitle.setTextColor(colorInt)
                    }
                    // License styles get a 12sp link that shows the subtitle in the secondary
                    // color with the reading-time label highlighted in the subtitle color; other
                    // styles get 14sp plain subtitle text. A null subtitle hides the link in both
                    // cases.
                    if (btnSectionMore != null) {
                        val style = list.style
                        val context = holder.itemView.context
                        val moreLabel = context.getString(R.string.txt_reading_time_label)
                        val colorHDefault = SessionPrefs.getPreference("pref_color_section_subtitle")
                        // Both colors fall back to red when their preference does not parse.
                        val colorInt = app.ui.parseHexColor(colorHDefault) ?: Color.RED
                        val colorHSecondary = SessionPrefs.getPreference("pref_color_secondary")
                        val colorLink = app.ui.parseHexColor(colorHSecondary) ?: Color.RED
                        if (listOf(
                                "STYLE_LICENSE_AUDIOBOOK",
                                "STYLE_LICENSE_MAGAZINE",
                                "STYLE_LICENSE_VIDEO",
                                "STYLE_LICENSE_BOOK"
                            ).contains(style)
                        ) {
                            btnSectionMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            if (subtitle != null) {
                                btnSectionMore.setTextColor(colorLink)
                                btnSectionMore.text = app.ui.highlightWord(subtitle, colorInt, moreLabel)
                                btnSectionMore.visibility = View.VISIBLE
                            } else {
                                btnSectionMore.visibility = View.GONE
                            }
                        } else {
                            btnSectionMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            if (subtitle != null) {
                                btnSectionMore.text = subtitle
                                btnSectionMore.setTextColor(colorInt)
                                btnSectionMore.visibility = View.VISIBLE
                            } else {
                                btnSectionMore.visibility = View.GONE
                            }
                        }
                    }

                    // The inner shelf is rebuilt on every bind, because a new adapter and layout
                    // manager replace the previous ones.
                    val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.book_recycler_view)
                    if (recyclerView != null) {
                        // Only whether this is zero matters; any nonzero value takes the grid
                        // branch, which works out its own span count from the view type.
                        val spanCount = SectionLayouts.resolveSpanCount(list)
                        val actions = holder.styles
                        when (spanCount) {
                            // Zero gives a single horizontal row backed by ContentListAdapter; the
                            // padding then depends on the style, and unlisted styles keep their
                            // current padding.
                            0 -> {
                                val adapterRa = ContentListAdapter(list, actions)
                                recyclerView.adapter = adapterRa
                                val layoutManager = LinearLayoutManager(holder.itemView.context)
                                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                                recyclerView.layoutManager = layoutManager

                                when (list.style) {


                                    in listOf(
                                        "STYLE_SEARCH_RESULT_AUDIO_BOOK",
                                        "STYLE_SEARCH_RESULT_CREATOR",
                                        "STYLE_SEARCH_RESULT_BOOK",
                                        "STYLE_SEARCH_RESULT_TAG",
                                        "STYLE_SLIDE_RELATED_BOOK",
                                        "STYLE_SLIDE_RECENTLY_READ",
                                        "STYLE_SLIDE_SUBCATEGORY",
                                        "STYLE_SLIDE_SPONSOR_LARGE",
                                        "STYLE_SLIDE_SPONSOR_SMALL"
                                    ) -> {
                                        recyclerView.setPadding(
                                            (8).dpToPx(),
                                            0,
                                            (8).dpToPx(),
                                            (16).dpToPx()
                                        )
                                    }

                                    "STYLE_SLIDE_RELATED_VIDEO" -> {
                                        // Only the top padding changes, to a negative 3 dp, and
                                        // the other sides stay as they are.
                                        recyclerView.setPadding(
                                            recyclerView.paddingLeft,
                                            (-3).dpToPx(),
                                            recyclerView.paddingRight,
                                            recyclerView.paddingBottom
                                        )
                                    }

                                    "STYLE_SLIDE_LEGACY_BOOK_TITLE" -> {
                                        recyclerView.setPadding(
                                            (12).dpToPx(),
                                            0,
                                            (12).dpToPx(),
                                            (16).dpToPx()
                                        )
                                    }

                                    else -> {
                                    }
                                }
                            }

                            else -> {

                                val type = list.style

                                // A style that is not a StyleType constant is printed, and the
                                // grid uses view type 10.
                                val viewType = try {
                                    StyleType.valueOf(type).code
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                    10
                                }

                                val compact = holder.compact

                                val adapter = SwipeRefreshListAdapter(
                                    viewType,
                                    contents,
                                    actions,
                                    compact
                                )

                                // Single items and style codes 109/110 take the full width; listed codes use two columns.
                                val spans = if (contents.size == 1) {
                                    1
                                } else if (adapter.viewType == 109 ||
                                    adapter.viewType == 110
                                ) {
                                    1
                                } else {

                                    val v = adapter.viewType

                                    // For example, 5 items with code 24 give 2 spans, 5 items with
                                    // an unlisted code give 3, and 1 item gives 1 whatever the
                                    // code.
                                    if (
                                        v == 24 ||
                                        v == 23 ||
                                        v == 22 ||
                                        v == 21 ||
                                        v == 92 ||
                                        v == 81 ||
                                        v == 20 ||
                                        v == 111 ||
                                        v == 61 ||
                                        v == 6 ||
                                        v == 100 ||
                                        v == 106 ||
                                        v == 2
                                    ) {
                                        2
                                    } else {
                                        3
                                    }
                                }

                                // The grid adapter is set before its layout manager, so the two
                                // are always replaced together on each bind.
                                recyclerView.adapter = adapter

                                val layoutManager = GridLayoutManager(
                                    holder.itemView.context,
                                    spans
                                )

                                // For these codes the span count is the number of rows, not
                                // columns; for example code 6 with several items scrolls sideways
                                // in 2 rows, while code 109 or 110 gives one sideways row.
                                val isHorizontal =
                                    (viewType == 100 ||
                                            viewType == 106 ||
                                            viewType == 6 ||
                                            viewType == 109 ||
                                            viewType == 110 ||
                                            viewType == 2)

                                layoutManager.orientation =
                                    if (isHorizontal) GridLayoutManager.HORIZONTAL
                                    else GridLayoutManager.VERTICAL

                                recyclerView.layoutManager = layoutManager
                                // Default grid padding has a negative 4 dp top. For styles other
                                // than STYLE_CATEGORY_BOOK_GRID, the block near the end sets the
                                // bottom back to 0.
                                recyclerView.setPadding(
                                    (8).dpToPx(),
                                    (-4).dpToPx(),
                                    (8).dpToPx(),
                                    (16).dpToPx()
                                )

                                when (viewType) {

                                    // Code 61 replaces the default padding with the same sides but
                                    // a 0 dp top.
                                    61 -> {
                                        try {
                                            recyclerView.setPadding(
                                                (8).dpToPx(),
                                                (0).dpToPx(),
                                                (8).dpToPx(),
                                                (16).dpToPx()
                                            )
                                        } catch (t: Throwable) {
                                            t.printStackTrace()
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure in visibility, title, subtitle or shelf setup is printed, and
                    // the rest of that try is skipped for this bind; title sizing below still
                    // runs.
                    t.printStackTrace()
                }

                // The title is 28sp normally and 56sp when screenWidth is exactly 1080; a null
                // screenWidth counts as not 1080.
                val titleView: TextView? = holder.itemView.findViewById(R.id.section_title)
                if (titleView != null) {
                    if (screenWidth == null || screenWidth != 1080) {
                        titleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, titleSize * 1F
                        )
                    } else {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize * 2 * 1F)
                    }

                    if (titleSize < 28) {
                        val layoutParams = titleView.layoutParams
                        layoutParams.height = 50.dpToPx()
                        titleView.layoutParams = layoutParams
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                        }
                    }
                }

                // Runs after all the styling above, so the font, size, maxLines, color and
                // visibility set here replace the earlier values for the title and subtitle views.
                if (this.showTitles) {

                    try {
                        // The subtitle link shows only for a non-null, non-empty subtitle, so an
                        // empty string hides it here even though the block above showed it.
                        val isSubtitle = !subtitle.isNullOrEmpty()
                        val btnSectionMore =
                            holder.itemView.findViewById<TextView>(R.id.btn_section_more)
                        if (btnSectionMore != null) {
                            btnSectionMore.typeface =
                                ResourcesCompat.getFont(
                                    btnSectionMore.context,
                                    R.font.slab_serif_med
                                )
                            // Uses 28sp only when the smallest screen width is exactly 1080 dp;
                            // any other width, or missing resources, gives 14sp.
                            if (btnSectionMore.resources?.configuration?.smallestScreenWidthDp == 1080) {
                                btnSectionMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                            } else {
                                btnSectionMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            }
                            btnSectionMore.maxLines = 1
                            val colorH = SessionPrefs.getPreference("pref_color_section_subtitle")
                            val colorSectTitle = app.ui.parseHexColor(colorH)
                            // The color changes only when the preference parses; otherwise the
                            // color set earlier stays.
                            if (colorSectTitle != null) btnSectionMore.setTextColor(colorSectTitle)
                            btnSectionMore.visibility = if (isSubtitle) View.VISIBLE else View.GONE
                        }
                        val sectionTitle =
                            holder.itemView.findViewById<TextView>(R.id.section_title)
                        if (sectionTitle != null) {
                            sectionTitle.typeface =
                                ResourcesCompat.getFont(
                                    sectionTitle.context,
                                    R.font.slab_serif_reg
                                )

                            if (sectionTitle.resources?.configuration?.smallestScreenWidthDp == 1080) {
                                sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                            } else {
                                sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                            }
                            // The title is made visible here whichever hide rule applied above.
                            sectionTitle.visibility = View.VISIBLE
                            sectionTitle.maxLines = 1
                            val colorH = SessionPrefs.getPreference("pref_color_section_title")
                            val colorInt = colorH.parseHexColor()
                            if (colorInt != null) {
                                sectionTitle.setTextColor(colorInt)
                            }

                        }

                        val containerBtn =
                            holder.itemView
                                .findViewById<Button>(R.id.book_section_more_container)
                        if (containerBtn != null) {
                            RentalButtonStyler.styleAsTextLink(containerBtn)
                        }

                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    // Grid sections keep the paddings set earlier. Every other style gets zero
                    // bottom padding on the title and the shelf, plus a 4 dp top margin on the
                    // shelf.
                    if (list.style != "STYLE_CATEGORY_BOOK_GRID") {

                        val bottomPadding = 0.dpToPx()
                        val topMargin = 4.dpToPx()
                        val isReadingTitle = holder.itemView
                            .findViewById<TextView?>(R.id.section_title)
                        if (isReadingTitle != null) {
                            isReadingTitle.setPadding(
                                isReadingTitle.paddingLeft,
                                isReadingTitle.paddingTop,
                                isReadingTitle.paddingRight,
                                bottomPadding
                            )
                        }

                        val sectionShelf =
                            holder.itemView.findViewById<View?>(R.id.book_recycler_view)
                        if (sectionShelf != null) {

                            // This replaces the 16 dp bottom padding set when the shelf adapter
                            // was built.
                            sectionShelf.setPadding(
                                sectionShelf.paddingLeft,
                                sectionShelf.paddingTop,
                                sectionShelf.paddingRight,
                                bottomPadding
                            )

                            // New LinearLayout params replace whatever the shelf had: width
                            // becomes MATCH_PARENT, height becomes WRAP_CONTENT, and any margins
                            // from the layout file are dropped.
                            val l = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            l.setMargins(0, topMargin, 0, 0)
                            sectionShelf.layoutParams = l
                        }
                    }

                }

            }

            else -> return
        }
        return
    }

    /**
     * Maps the types from getItemViewType to holders: 0 is the empty state, 31 the auto-scroll
     * pager, 30 the banner carousel, 60 to 63 a content_container BookHolder with compact false,
     * and any other type a book_section BookHolder with the adapter's compact flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflate: LayoutInflater = LayoutInflater.from(parent.context)

        // getItemViewType returns type 0 only for the empty-state position.
        if (viewType == 0) {
            val itemView = inflate.inflate(R.layout.no_data_item, parent, false)
            return NoDataViewHolder(itemView)
        }

        // Holds the adapter's Lifecycle, which the pager-based holders take together with the
        // FragmentManager.
        val context = lifecycle
        val fragmentManager = fragmentManager

        if (viewType == 31) {
            val itemView = inflate.inflate(R.layout.book_shelf_auto_scroll_item, parent, false)
            return AutoScrollViewHolder(itemView, fragmentManager, context)
        }

        if (viewType == 30) {
            val binding = BannerCarouselBinding.inflate(inflate, parent)
            return BannerCarouselViewHolder(binding, fragmentManager, context)
        }

        val actions = styles

        // These four codes use a different layout and never use the compact flag.
        if (viewType == 63
            || viewType == 62
            || viewType == 61
            || viewType == 60
        ) {

            val view = inflate.inflate(R.layout.content_container, parent, false)
            return BookHolder(view, actions, false)
        }

        val compact = compact
        val itemView = inflate.inflate(R.layout.book_section, parent, false)
        return BookHolder(itemView, actions, compact)
    }

    /**
     * Replaces all sections at once. Non-empty data clears and refills items, then reports the
     * range from the old size to the new size. Empty data removes every row and leaves the
     * empty-state row.
     */
    fun updateData(data: List<ContentSection<T>>) {
        if (data.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val typedData = data as List<ContentSection<T>>
            // For example, going from 3 sections to 5 calls notifyRangeChanged with 3 and 5; going
            // from the empty state to 2 sections calls it with 0 and 2.
            val start = this.items.size
            val end = typedData.size
            this.items.clear()
            this.items.addAll(typedData)
            notifyRangeChanged(this, start, end)
        } else {
            // For example, with 4 sections rows 0 to 3 are removed and one row is inserted,
            // leaving only the empty-state row; with 0 sections nothing is notified, because that
            // row is already shown.
            this.items.size.also { count: Int ->

                this.items.clear()
                notifyItemRangeRemoved(0, count)
                // The empty-state row then takes the removed sections' place.
                if (count > 0) notifyItemInserted(0)
            }
        }
    }
}
