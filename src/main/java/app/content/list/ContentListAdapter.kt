/*
 * Shows one ContentSection in a RecyclerView. getItemViewType turns the section's style string,
 * and for some styles the item itself, into an integer view type. onCreateViewHolder inflates a
 * row layout for that type. onBindViewHolder works out the type again and fills that row's views
 * and listeners. Most types come from StyleType codes, but STYLE_SLIDE_RECENTLY_READ picks 70 or
 * 71, and unlisted styles pick from 10–12 or 20–22 by item class and content type. Every row is a
 * ContentViewHolder that shares the adapter's optional listener. The two companion binders take
 * the holder as an argument and need no adapter instance.
 */
package app.content.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.content.StyleType
import app.category.CategoryItem
import app.content.ContentSection
import app.dialog2.DialogClickListener
import app.rental.ListItemStyler
import app.rental.bindDetailsCover
import app.rental.findCoverView
import app.rental.setItemClickListener
import app.ui.loadBitmap
import app.ui.loadImage
import app.ui.loadImageAnimated
import app.ui.loadThumbnail
import app.ui.normalizeTimestamp
import app.ui.parseHexColor
import app.ui.list.ContentActionListener
import app.util.format.dpToPx
import app.util.format.formatCount
import app.util.format.formatHoursMinutesSeconds
import app.util.format.formatTimeRemaining
import app.util.format.timeAgo
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibClickListener
import com.telvatix.elibrary.android.features.search.SearchClickListener
import com.telvatix.elibrary.android.features.search.SearchToggleClickListener
import kotlin.math.roundToInt

/**
 * Adapter over section.items. section.style drives the view type, and section.licenseType picks
 * the layout for types 5, 20 and 111. The nullable listener is passed unchanged to every holder
 * this adapter creates.
 */
class ContentListAdapter<T>(
    val section: ContentSection<T>,
    val listener: ContentActionListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: under style "STYLE_CATEGORY_BOOK", a ContentModel with contentType "podcast" gives
     * 22. The same item under an unlisted style such as "X" gives 12. Under a listed style such as
     * "CONTENT", the result is StyleType.valueOf("CONTENT").code.
     */
    override fun getItemViewType(position: Int): Int {
        // This when is a statement, not an expression. The listed-style branch does nothing, so
        // control reaches the StyleType lookup at the end. The other two branches return on every
        // path.
        when (section.style) {
            "CONTENT_WITH_RANK_TITLE",
            "STYLE_SLIDE_VIDEO_LARGE",
            "STYLE_SEARCH_RESULT_TAG",
            "STYLE_SLIDE_RELATED_VIDEO",
            "BANNER_SQUARE",
            "BANNER_RECTANGLE",
            "CONTENT_WITH_TITLE",
            "STYLE_BANNER_SQUARE_NO_SLIDE",
            "STYLE_SLIDE_LEGACY_BOOK_TITLE",
            "CONTENT_LIST_WITH_RANK",
            "STYLE_SLIDE_RELATED_BOOK",
            "STYLE_SEARCH_RESULT_CREATOR",
            "STYLE_SEARCH_RESULT_AUDIO_BOOK",
            "STYLE_SEARCH_RESULT_BOOK",
            "STYLE_MAGAZINE_SET",
            "CONTENT",
            "STYLE_SLIDE_SUBCATEGORY",
            "STYLE_SEARCH_RESULT_VIDEO",
            "STYLE_SLIDE_SPONSOR_LARGE",
            "STYLE_SLIDE_SPONSOR_SMALL" -> {
                // resolved from the style enum below
            }
            "STYLE_SLIDE_RECENTLY_READ" -> {
                // The list is indexed directly, so position must be within section.items.
                val item = section.items[position]
                // Any item that is not a ContentModel counts as not video and gets 70.
                val isVideo = item is ContentModel && item.contentType == "video"
                return if (isVideo) 71 else 70
            }
            else -> {
                val content = section.items[position]
                // A CategoryItem is checked before ContentModel, so its own type decides whatever
                // the section style is: "podcast" gives 22, "video" gives 21, and anything else,
                // including null, gives 20.
                if (content is CategoryItem) {
                    return when (content.type) {
                        "podcast" -> 22
                        "video" -> 21
                        else -> 20
                    }
                }

                if (content is ContentModel) {
                    // For a ContentModel the section style picks the family. STYLE_CATEGORY_VIDEO
                    // always gives 21. The two category and search styles give 20–22 by content
                    // type. Every other unlisted style gives 10–12.
                    return when (section.style) {
                        "STYLE_CATEGORY_VIDEO" -> 21
                        "STYLE_SEARCH_RESULT_CATEGORY", "STYLE_CATEGORY_BOOK" -> {
                            when (content.contentType) {
                                "podcast" -> 22
                                "video" -> {
                                    // Only this item takes the video row; the section keeps its style.
                                    21
                                }
                                else -> 20
                            }
                        }
                        else -> {
                            when (content.contentType) {
                                "podcast" -> 12
                                "video" -> 11
                                else -> 10
                            }
                        }
                    }
                }

                // An item that is neither CategoryItem nor ContentModel, null included, falls back
                // to 10.
                return 10
            }
        }

        // valueOf throws IllegalArgumentException for a style with no matching StyleType constant.
        // The catch logs it and returns 10, which has no case of its own in onCreateViewHolder, so
        // it takes the default layout and binds through bindContent.
        return try {
            StyleType.valueOf(section.style).code
        } catch (t: Throwable) {
            t.printStackTrace()
            10
        }
    }

    /**
     * Every item is counted, including those that bind nothing, such as a null item under type 10.
     */
    override fun getItemCount(): Int = section.items.size

    /**
     * Maps a view type to a layout passed to inflate, attached to parent only later by
     * RecyclerView. The result is always a ContentViewHolder carrying the adapter's listener. Its
     * last argument is 12 for every type except 95 (8) and 96 (4). Any type not listed, such as 10
     * or 70-range leftovers, gets the default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val listener: ContentActionListener? = listener

        return when (viewType) {
            // 93, 54 and 91 inflate the same layout as type 52, but they are bound differently:
            // through bindListItem instead of bindFavorite.
            93, 54, 91 ->
                ContentViewHolder(inflater.inflate(2131558693, parent, false), listener, 12)
            55, 92 ->
                ContentViewHolder(inflater.inflate(2131558762, parent, false), listener, 12)
            70 ->
                ContentViewHolder(inflater.inflate(2131558718, parent, false), listener, 12)
            71 ->
                ContentViewHolder(inflater.inflate(2131558720, parent, false), listener, 12)
            22 ->
                ContentViewHolder(inflater.inflate(2131558652, parent, false), listener, 12)
            21 ->
                ContentViewHolder(inflater.inflate(2131558658, parent, false), listener, 12)
            // These three types share a row layout chosen by section.licenseType rather than by the
            // item.
            111, 5, 20 -> {
                // licenseType is read when the holder is created, not per item. Any value other
                // than "BIBLIOGRAPHY" or "EQUIPMENT", including null, gets the general layout.
                when (section.licenseType) {
                    "BIBLIOGRAPHY" -> ContentViewHolder(
                        inflater.inflate(
                            2131558647,
                            parent,
                            false
                        ), listener, 12
                    )

                    "EQUIPMENT" -> ContentViewHolder(
                        inflater.inflate(
                            2131558649,
                            parent,
                            false
                        ), listener, 12
                    )
                    else -> ContentViewHolder(
                        inflater.inflate(
                            2131558645,
                            parent,
                            false
                        ), listener, 12
                    )
                }
            }
            12 ->
                ContentViewHolder(inflater.inflate(2131558742, parent, false), listener, 12)
            11 ->
                ContentViewHolder(inflater.inflate(2131558799, parent, false), listener, 12)
            32 ->
                ContentViewHolder(inflater.inflate(2131558632, parent, false), listener, 12)
            52 ->
                ContentViewHolder(inflater.inflate(2131558693, parent, false), listener, 12)
            53 ->
                ContentViewHolder(inflater.inflate(2131558779, parent, false), listener, 12)
            95 ->
                ContentViewHolder(inflater.inflate(2131558768, parent, false), listener, 8)
            96 ->
                ContentViewHolder(inflater.inflate(2131558771, parent, false), listener, 4)
            56 ->
                ContentViewHolder(inflater.inflate(2131558777, parent, false), listener, 12)
            57 ->
                ContentViewHolder(inflater.inflate(2131558778, parent, false), listener, 12)
            58 ->
                ContentViewHolder(inflater.inflate(2131558712, parent, false), listener, 12)
            100 ->
                ContentViewHolder(inflater.inflate(2131558664, parent, false), listener, 12)
            101 ->
                ContentViewHolder(inflater.inflate(2131558682, parent, false), listener, 12)
            102 ->
                ContentViewHolder(inflater.inflate(2131558680, parent, false), listener, 12)
            109 ->
                ContentViewHolder(inflater.inflate(2131558667, parent, false), listener, 12)
            110 ->
                ContentViewHolder(inflater.inflate(2131558665, parent, false), listener, 12)
            else -> ContentViewHolder(
                inflater.inflate(
                    2131558636,
                    parent,
                    false
                ), listener, 12
            )
        }
    }

    /**
     * Fills one row. The branch is chosen by the view type recomputed for this position. Each
     * branch reads item with a type check or a safe cast, so a mismatched item binds little or
     * nothing instead of throwing a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val section = section
            val item: Any? = section.items[position]
            // This is recomputed here, not read from holder.itemViewType. It agrees with the
            // created layout as long as the section's style and items are unchanged since
            // creation.
            val type = getItemViewType(position)

            // ids of the section's items: bibliography UID for bibliographies, content id otherwise
            val licenseIds = section.items.mapNotNullTo(ArrayList()) {
                // Non-ContentModel items and null ids are dropped, so an index here need not equal
                // an adapter position. Example: items [CategoryItem, book A, bibliography B] yield
                // [A.contentId, B.bibliographyUID].
                if (it is ContentModel) {
                    if (it.contentType == "bibliography") it.bibliographyUID else it.contentId
                } else null
            }

            // content ids of the section's bibliographies
            val bibliographyIds = section.items.mapNotNullTo(ArrayList()) {
                // The same example items give [B.contentId]. Only the type 101 branch uses this
                // list.
                if (it is ContentModel && it.contentType == "bibliography") it.contentId else null
            }

            // Types 20 and 111 bind a CategoryItem directly. A ContentModel is first converted
            // with toCoverInfo, and the row is left unbound when that returns null.
            if (type == 20 || type == 111) {
                if (item is CategoryItem) {
                    holder.bindItem(item)
                } else if (item is ContentModel) {
                    val ci = ContentModel.toCoverInfo(item)
                    if (ci != null) holder.bindItem(ci)
                }
            } else if (type == 5) {
                // Type 5 binds title and cover by hand and hides one image. A null or
                // non-ContentModel item still binds: empty title, empty image source, and a click
                // listener that receives null.
                val content = item as? ContentModel
                try {
                    val v = holder.itemView

                    v.findViewById<TextView>(2131363542)?.apply {
                        text = content?.title?.trim() ?: ""
                    }
                    v.findViewById<ImageView>(2131362619)?.apply {
                        loadBitmap(content?.coverImage ?: "")
                    }
                    v.findViewById<ImageView>(2131362541)?.apply {
                        visibility = View.GONE
                    }
                    v.setOnClickListener(DialogClickListener(2, holder, content))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == 32) {
                // A CategoryItem is wrapped in a ContentModel holding only its title in the fifth
                // constructor slot, so bindCover handles both item kinds.
                if (item is ContentModel) {
                    holder.bindCover(item)
                } else if (item is CategoryItem) {
                    holder.bindCover(ContentModel(null, null, null, null, item.title))
                }
            } else if (type == 70 || type == 71) {
                // Recently-read rows. A video gets a wrap-content width. Any other content gets a
                // fixed 110dp width, download dimming, badges and a progress bar. A
                // non-ContentModel item binds nothing.
                if (item is ContentModel) {
                    val isVideo = item.contentType == "video"
                    val progression = item.progression
                    val expireColor = holder.licenseExpireColor
                    val progressColor = holder.licenseProgressColor

                    if (isVideo) {
                        try {
                            // progression is treated as a fraction. For example, 0.456 times 100
                            // is 45.6, which rounds to 46 and shows as "46%".
                            val _progression = (progression * 100).roundToInt()
                            val progress = "$_progression%"
                            val params =
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )
                            // bindingAdapter is null when the holder is detached. itemCount then
                            // becomes 0 and maxIndex clamps to 0, so only the position-0 check can
                            // match.
                            val itemCount = holder.bindingAdapter?.itemCount ?: 0
                            val maxIndex = Math.max(0, itemCount - 1)
                            // The first row gets 2dp on its left, and the last row gets 2dp on its
                            // right only when there are at least two rows. Every inner edge
                            // overlaps by -1dp. Example with 3 items: positions 0, 1 and 2 get
                            // left/right margins of (2,-1), (-1,-1) and (-1,2).
                            if (holder.absoluteAdapterPosition == 0) {
                                params.setMargins(2.dpToPx, 0, (-1).dpToPx, 0)
                            } else if (holder.absoluteAdapterPosition == maxIndex && itemCount > 1) {
                                params.setMargins((-1).dpToPx, 0, 2.dpToPx, 0)
                            } else {
                                params.setMargins((-1).dpToPx, 0, (-1).dpToPx, 0)
                            }

                            val v = holder.itemView
                            // Params are replaced on every bind, so a recycled row takes the
                            // margins of its new position.
                            v.layoutParams = params

                            val imageView = v.findViewById<ImageView>(2131362626)
                            imageView?.apply {
                                alpha = 1.0f
                                // The transition name is built from licenseId. A null licenseId
                                // yields "details-null", and rows sharing a licenseId share the
                                // name.
                                transitionName = "details-" + item.licenseId
                                loadImage(item.coverImage ?: "", 4.dpToPx, false)
                            }

                            // A positive mediaLength wins and is formatted as h:m:s. Otherwise the
                            // duration string is normalized. When both are missing the row shows
                            // "0:00"; for example, mediaLength 0 with a null duration gives
                            // "0:00".
                            v.findViewById<TextView>(2131363759)?.apply {
                                text =
                                    if ((item.mediaLength ?: 0L) > 0L) item.mediaLength
                                        ?.let { formatHoursMinutesSeconds(it) } ?: "0:00"
                                    else item.duration?.let { normalizeTimestamp(it) } ?: "0:00"
                            }
                            v.findViewById<TextView>(2131363662)?.apply {
                                // A 0% progress shows empty text rather than "0%". Holder colors
                                // are applied only when non-null; otherwise the layout's own text
                                // color stays.
                                text = if (_progression > 0) progress else ""
                                if (progressColor != null) {
                                    setTextColor(progressColor)
                                }
                            }
                            v.findViewById<TextView>(2131363760)?.apply {
                                text = item.expireDate?.let { formatTimeRemaining(it) } ?: ""
                                if (expireColor != null) {
                                    setTextColor(expireColor)
                                }
                            }

                            val favoriteView = v.findViewById<ImageView>(2131362070)
                            // This lookup has no safe call, so a layout without the view throws.
                            // The catch logs it, and the row and long-click listeners below are
                            // then not set.
                            v.findViewById<ImageView>(2131362070)
                                .setOnClickListener(FavoriteClickListener(holder, item, favoriteView))

                            v.setOnClickListener(CoverClickListener(holder, position, item, imageView))
                            v.setOnLongClickListener(CoverLongClickListener(item, holder))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    } else {
                        try {
                            // The unrounded value is kept here. The label uses the rounded
                            // percent, while the bar truncates with toInt. Example: progression
                            // 0.058 gives 5.8, a label of "6%" and a bar value of 5. Since 5 is
                            // not above 5, the bar stays hidden.
                            val _progression = progression * 100
                            val percent = _progression.roundToInt()
                            val progress = "$percent%"
                            val params =
                                LinearLayout.LayoutParams(
                                    110.dpToPx,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )
                            val itemCount = holder.bindingAdapter?.itemCount ?: 0
                            val maxIndex = Math.max(0, itemCount - 1)
                            if (holder.absoluteAdapterPosition == 0) {
                                params.setMargins(2.dpToPx, 0, (-1).dpToPx, 0)
                            } else if (holder.absoluteAdapterPosition == maxIndex && itemCount > 1) {
                                params.setMargins((-1).dpToPx, 0, 2.dpToPx, 0)
                            } else {
                                params.setMargins((-1).dpToPx, 0, (-1).dpToPx, 0)
                            }

                            val v = holder.itemView
                            v.layoutParams = params

                            v.findViewById<ImageView>(2131362670)?.apply {
                                // The marker shows only when isDisableBooking is exactly true.
                                // Both null and false hide it.
                                visibility = if (item.isDisableBooking == true) View.VISIBLE else View.GONE
                            }

                            val imageView = v.findViewById<ImageView>(2131362626)
                            imageView?.apply {
                                // A cover with no download timestamp is drawn at half opacity. The
                                // video branch always uses full opacity.
                                alpha = if (item.hasDownloadTimestamp) 1.0f else 0.5f
                                transitionName = "details-" + item.licenseId
                                loadImage(item.coverImage ?: "", 4.dpToPx, false)
                            }

                            v.findViewById<ImageView>(2131362609)?.apply {
                                // Only "audioBook" gets an icon. Clearing the drawable in every
                                // other case stops a recycled row from keeping the previous item's
                                // icon.
                                if (item.contentType == "audioBook") {
                                    setImageResource(2131231214)
                                } else {
                                    setImageDrawable(null)
                                }
                            }

                            v.findViewById<ImageView>(2131362654)?.apply {
                                visibility =
                                    if (item.licenseType == "Sample") View.VISIBLE else View.GONE
                            }

                            v.findViewById<ProgressBar>(2131362986)?.apply {
                                // The tint falls back to light gray if parsing the hex literal
                                // returns null.
                                progressTintList = ColorStateList.valueOf("#00A980".parseHexColor() ?: Color.LTGRAY)
                                val progressInt = _progression.toInt()
                                // The bar shows only for downloaded items above 5 percent. The
                                // animated setProgress overload exists only from API 24 (N), so
                                // older devices set it without animation.
                                if (item.hasDownloadTimestamp && progressInt > 5) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        setProgress(progressInt, true)
                                    } else {
                                        setProgress(progressInt)
                                    }
                                    visibility = View.VISIBLE
                                } else {
                                    visibility = View.GONE
                                }
                            }

                            v.findViewById<TextView>(2131363662)?.apply {
                                text = if (percent > 0) progress else ""
                                if (progressColor != null) {
                                    setTextColor(progressColor)
                                }
                            }
                            v.findViewById<TextView>(2131363760)?.apply {
                                if (expireColor != null) {
                                    setTextColor(expireColor)
                                }
                                // A null expireDate becomes 0. A sample with 0 shows nothing. A
                                // non-sample with 0 still passes 0 to formatTimeRemaining and
                                // shows its result, or empty text if that result is null.
                                val timestamp = item.expireDate ?: 0L
                                val noExpiry = timestamp == 0L
                                val isSample = item.licenseType == "Sample"
                                // samples without an expiry date show no remaining time
                                text = if (noExpiry && isSample) "" else formatTimeRemaining(
                                    timestamp
                                ) ?: ""
                            }

                            val favoriteView = v.findViewById<ImageView>(2131362070)
                            v.findViewById<ImageView>(2131362070)
                                .setOnClickListener(FavoriteToggleListener(holder, item, favoriteView))

                            // The non-video branch uses ItemClickListener, ItemLongClickListener
                            // and FavoriteToggleListener, where the video branch uses the Cover…
                            // and Favorite… listeners.
                            v.setOnClickListener(ItemClickListener(holder, position, item, imageView))
                            v.setOnLongClickListener(ItemLongClickListener(item, holder))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            } else if (type in listOf(55, 54, 93, 92, 91)) {
                // These five list-style types share bindListItem. It sets its own row width and
                // margins for video items.
                bindListItem(holder, item, licenseIds)
            } else if (type == 96) {
                // Type 96 shows a trimmed tag name styled by section.textStyle, defaulting to 0.
                // The click listener is attached only when the trimmed name is non-empty.
                val tag = item as? ContentModel
                val textStyle = section.textStyle

                try {
                    val label = holder.itemView.findViewById<TextView>(2131363718)
                    label?.apply {
                        text = tag?.name?.trim() ?: ""
                        ListItemStyler.styleAsListItem(
                            textStyle ?: 0, this
                        )

                        val s = tag?.name?.trim()
                        if (!s.isNullOrEmpty()) {
                            setOnClickListener(TagClickListener(holder, s))
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == 95) {
                // A null or non-ContentModel item leaves the row's views untouched.
                val bibliography = item as? ContentModel
                bibliography?.let {
                    holder.bindCreator(it)
                }
            } else if (type == 52) {
                // Each holder binder here receives the whole section's licenseIds, not only this
                // item's id.
                holder.bindFavorite(item as? ContentModel, licenseIds)
            } else if (type == 53) {
                holder.bindLargeCover(item as? ContentModel, licenseIds)
            } else if (type == 56) {
                val category = item as? ContentModel
                try {
                    val v = holder.itemView
                    // The logo loads only when both the view and a cover string exist. Here
                    // loadImage gets 0 and true, unlike the 4dp and false used for recently-read
                    // covers.
                    val logo = v.findViewById<ImageView>(2131362641)
                    if (logo != null && category != null) {
                        val cover = category.coverImage
                        if (cover != null) {
                            logo.loadImage(cover, 0, true)
                        }
                    }
                    v.findViewById<TextView>(2131363742)?.apply {
                        text = category?.name ?: ""
                        holder.sectionTitleColor?.let { setTextColor(it) }
                    }
                    // The click goes to BibClickListener with 2. The type-57 row instead uses
                    // SearchClickListener with 1 and shows no title.
                    v.setOnClickListener(BibClickListener(2, holder, category))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == 57) {
                val category = item as? ContentModel
                try {
                    val v = holder.itemView
                    val logo = v.findViewById<ImageView>(2131362641)
                    if (logo != null && category != null) {
                        val cover = category.coverImage
                        if (cover != null) {
                            logo.loadImage(cover, 0, true)
                        }
                    }
                    v.setOnClickListener(SearchClickListener(1, holder, category))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == 58) {
                // Type 58 passes null in place of the bibliography ids, whereas type 101 passes
                // the computed bibliographyIds.
                holder.bindDetails(item as? ContentModel, licenseIds, null)
            } else if (type == 100) {
                val content = item as? ContentModel
                try {
                    val v = holder.itemView
                    val fileTypeView = v.findViewById<ImageView>(2131362659)
                    fileTypeView?.apply {
                        val fileType = content?.fileType
                        val fileTypeVisibility: Int
                        // "epub" and "pdf" each set an icon and show the view. Any other value,
                        // null included, hides it. For example, "pdf" takes the last branch and
                        // "docx" the middle one.
                        if (fileType == "epub") {
                            setImageResource(2131231473)
                            fileTypeVisibility = View.VISIBLE
                        } else if (fileType != "pdf") {
                            fileTypeVisibility = View.GONE
                        } else {
                            setImageResource(2131231474)
                            fileTypeVisibility = View.VISIBLE
                        }
                        visibility = fileTypeVisibility
                    }

                    val cover = v.findViewById<ImageView>(2131362626)
                    cover?.apply {
                        // A null content gives the transition name "details-null", and an empty
                        // string is passed as the cover source.
                        transitionName = "details-" + content?.contentId
                        loadImage(content?.coverImage ?: "", 0, false)
                    }

                    v.setOnClickListener(DetailsClickListener(fileTypeView, cover, holder, content, licenseIds))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == 101) {
                holder.bindDetails(item as? ContentModel, licenseIds, bibliographyIds)
            } else if (type == 102) {
                holder.bindRanked(item as? ContentModel, licenseIds)
            } else if (type == 109) {
                // Types 109 and 110 bind identically and differ only in the layout inflated for
                // them.
                holder.bindThumbnail(item as? ContentModel, licenseIds)
            } else if (type == 110) {
                holder.bindThumbnail(item as? ContentModel, licenseIds)
            } else {
                // Remaining types, including 10, 11, 12, 21 and 22, go through bindContent.
                // Non-ContentModel items are skipped.
                val content = item as? ContentModel
                if (content != null) {
                    bindContent(content, holder)
                }
            }
        }
    }

    /**
     * Binders that keep no state and take the holder explicitly, so they can run without an
     * adapter instance.
     */
    companion object {

        /**
         * Chooses fields by contentType. A podcast shows title, channel and thumbnail. A video
         * adds upload age, view count and duration. Anything else shows author and title. Each
         * branch has its own catch, so a failure stops only the remaining fields of that row.
         */
        fun bindContent(entry: ContentModel, holder: ContentViewHolder) {
            val type = entry.contentType
            if (type == "podcast") {
                try {
                    val v = holder.itemView
                    v.findViewById<TextView>(2131363670)?.apply {
                        text = entry.title?.trim() ?: ""
                    }
                    v.findViewById<TextView>(2131363543)?.apply {
                        text = entry.channelName?.trim() ?: ""
                    }
                    v.findViewById<ImageView>(2131362626)?.apply {
                        loadThumbnail(entry.coverImage ?: "")
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else if (type == "video") {
                try {
                    val v = holder.itemView
                    v.findViewById<TextView>(2131363791)?.apply {
                        // A null uploadDate or view count gives empty text without calling the
                        // formatter.
                        text = entry.uploadDate?.let { timeAgo(it) } ?: ""
                    }
                    v.findViewById<TextView>(2131363797)?.apply {
                        text = entry.title?.trim() ?: ""
                    }
                    v.findViewById<TextView>(2131363543)?.apply {
                        text = entry.channelName?.trim() ?: ""
                    }
                    v.findViewById<TextView>(2131363799)?.apply {
                        text = entry.view?.let { formatCount(it) } ?: ""
                    }
                    v.findViewById<TextView>(2131363759)?.apply {
                        // The same rule as recently-read videos: a positive mediaLength is used
                        // first, then the normalized duration, then "0:00".
                        text =
                            if ((entry.mediaLength ?: 0L) > 0L) (entry.mediaLength
                                ?.let { formatHoursMinutesSeconds(it) } ?: "0:00")
                            else (entry.duration?.let { normalizeTimestamp(it) } ?: "0:00")
                    }
                    v.findViewById<ImageView>(2131362626)?.apply {
                        loadThumbnail(entry.coverImage ?: "")
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else {
                try {
                    val v = holder.itemView
                    v.findViewById<TextView>(2131363513)?.apply {
                        text = entry.authorName?.trim() ?: ""
                    }
                    v.findViewById<TextView>(2131363527)?.apply {
                        text = entry.title?.trim() ?: ""
                    }
                    v.findViewById<ImageView>(2131362626)?.apply {
                        loadThumbnail(entry.coverImage ?: "")
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        /**
         * Binds list-style rows (types 54, 55, 91, 92 and 93). A video gets a fixed 190dp width
         * and overlapping margins. Other content gets title, author, badges and a hidden favorite
         * toggle. A non-ContentModel item binds nothing.
         */
        fun bindListItem(
            holder: ContentViewHolder,
            item: Any?,
            licenseIds: ArrayList<String>
        ) {
            if (item is ContentModel) {
                val type = item.contentType
                if (type == "video") {
                    try {
                        val params = LinearLayout.LayoutParams(
                            190.dpToPx,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The last row is judged against licenseIds, the section's id list, not
                        // against the adapter's item count. Example with 4 ids: position 0 gets
                        // left/right margins of (-1,-2), position 3 gets (-2,-1), and positions 1
                        // and 2 get (-2,-2) dp.
                        val adapterPosition = holder.absoluteAdapterPosition
                        if (adapterPosition == 0) {
                            params.setMargins((-1).dpToPx, 0, (-2).dpToPx, 0)
                        } else if (adapterPosition == licenseIds.size - 1) {
                            params.setMargins((-2).dpToPx, 0, (-1).dpToPx, 0)
                        } else {
                            params.setMargins((-2).dpToPx, 0, (-2).dpToPx, 0)
                        }
                        val v = holder.itemView
                        v.layoutParams = params

                        v.findViewById<TextView>(2131363797)?.apply {
                            text = item.title?.trim() ?: ""
                            holder.sectionTitleColor?.let { setTextColor(it) }
                            visibility = View.VISIBLE
                        }

                        v.findViewById<TextView>(2131363543)?.apply {
                            text = item.channelName?.trim() ?: ""
                            holder.sectionSubtitleColor?.let { setTextColor(it) }
                            visibility = View.VISIBLE
                        }

                        v.findViewById<TextView>(2131363759)?.apply {
                            text =
                                if ((item.mediaLength ?: 0L) > 0L) item.mediaLength
                                    ?.let { formatHoursMinutesSeconds(it) } ?: "0:00"
                                else item.duration?.let { normalizeTimestamp(it) } ?: "0:00"
                        }

                        // bindDetailsCover and setItemClickListener are called on the row view.
                        // The click setup receives the cover view found by findCoverView and the
                        // holder's listener.
                        v.bindDetailsCover(item.contentId, item.coverImage)

                        v.setItemClickListener(item, licenseIds, v.findCoverView(), holder.listener)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                } else {
                    try {
                        val v = holder.itemView
                        v.findViewById<TextView>(2131363527)?.apply {
                            text = item.title?.trim() ?: ""
                            holder.sectionTitleColor?.let { setTextColor(it) }
                        }
                        v.findViewById<TextView>(2131363513)?.apply {
                            text = item.authorName?.trim() ?: ""
                            holder.sectionSubtitleColor?.let { setTextColor(it) }
                        }
                        val favoriteButton = v.findViewById<ToggleButton>(2131362043)
                        favoriteButton?.apply {
                            // The listener is removed before isChecked is restored, so restoring
                            // the saved favorite state does not fire EntryClickHandler. It is
                            // reattached afterwards. The toggle is hidden but still holds the
                            // state.
                            setOnCheckedChangeListener(null)
                            visibility = View.GONE
                            isChecked = item.isFavorite ?: false
                            setOnCheckedChangeListener(EntryClickHandler(item, holder))
                        }

                        // The visible Button forwards to the hidden toggle through
                        // SearchToggleClickListener. favoriteButton may be null here and is passed
                        // as is.
                        v.findViewById<Button>(2131362040)
                            .setOnClickListener(SearchToggleClickListener(favoriteButton, 1))
                        v.findViewById<ImageView>(2131362670)?.apply {
                            visibility =
                                if (item.isDisableBooking == true) View.VISIBLE else View.GONE
                        }
                        // This lookup has no safe call. A layout without the view throws, and the
                        // catch then logs it, so the cover and row click are not bound.
                        v.findViewById<ImageView>(2131362541).visibility =
                            if (item.contentType != "audioBook") View.GONE else View.VISIBLE
                        val cover = v.findViewById<ImageView>(2131362626)
                        cover?.apply {
                            transitionName = "details-" + item.contentId
                            loadImageAnimated(item.coverImage ?: "", 4.dpToPx)
                            // Elevation is reset to 0 on each bind, whatever the layout declared.
                            elevation = 0.0f
                        }

                        v.setOnClickListener(ContentClickHandler(cover, item, holder, licenseIds))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }
}
