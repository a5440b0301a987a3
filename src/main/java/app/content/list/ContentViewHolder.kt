/*
 * Binds one RecyclerView row for several content layouts. Each bind method looks up its views in
 * itemView, fills text, colors, badges and images from a CategoryItem or ContentModel, and
 * installs a click listener that carries the holder and the bound data. The preference colors are
 * read from SessionPrefs once, when the holder is built, so a preference change only reaches
 * holders created afterwards. Each bind wraps its work in a catch-all that prints the stack trace,
 * so a missing view or a bad color string leaves the row partly bound instead of crashing the
 * list. Rows are recycled, so the badge and frame code sets visibility in every branch.
 */
package app.content.list

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.banner.PublisherClickListener
import app.bookmark.listeners.ActionClickListener
import app.bookmark.listeners.ItemClickListener
import app.listeners2.ButtonClickAction
import app.rental.RentalButtonStyler
import app.rental.setAudioBookBadgeVisibility
import app.rental.updateAdVisibility
import app.ui.DrawableBoundsCallback
import app.ui.isDarkMode
import app.ui.list.ContentActionListener
import app.ui.loadBitmap
import app.ui.loadDrawable
import app.ui.loadImage
import app.ui.loadImageAnimated
import app.ui.parseHexColor
import app.util.format.dpToPx
import app.category.CategoryItem
import colors.ColorMath
import com.bumptech.glide.Glide
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.search.SearchItemClickListener
import follow.FollowListener
import kotlin.math.roundToInt
import session.prefs.SessionPrefs

/**
 * The listener is stored for the click listener classes, which reach it through the holder. The
 * same object doubles as followListener when it implements FollowListener.
 */
class ContentViewHolder(itemView: View, listener: ContentActionListener?, type: Int)
    : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val listener: ContentActionListener? = listener

    /**
     * This is non-null only when the action listener also implements FollowListener. Otherwise the
     * safe calls in bindCreator drop follow and unfollow taps.
     */
    @JvmField
    val followListener: FollowListener? = listener as? FollowListener

    /**
     * The license colors are parsed from the session preferences when the holder is created, so
     * later preference changes don't reach existing holders.
     */
    @JvmField
    val licenseProgressColor: Int? =
        SessionPrefs.getPreference("pref_color_license_progress").parseHexColor()

    @JvmField
    val licenseExpireColor: Int? =
        SessionPrefs.getPreference("pref_color_license_expire").parseHexColor()

    /**
     * The section colors are parsed once per holder. When one is null, the bind methods skip
     * setTextColor and the layout's own color stays.
     */
    @JvmField
    val sectionSubtitleColor: Int? =
        SessionPrefs.getPreference("pref_color_section_subtitle").parseHexColor()

    @JvmField
    val sectionTitleColor: Int? =
        SessionPrefs.getPreference("pref_color_section_title").parseHexColor()

    init {
        // This runs once per holder at creation and is not repeated when the holder is rebound to
        // another item.
        updateAdVisibility()
    }

    /**
     * The path is chosen by item.type. "bibliography" and "equipment" each bind their own views
     * and return early. Every other type gets the generic title, grid cover and audiobook badge.
     * Each path installs its own click listener.
     */
    fun bindItem(item: CategoryItem) {

        val type = item.type

        try {

            val v = itemView

            /*
             * Bibliography Section
             */
            if (type == "bibliography") {

                // parseColor throws for a null or malformed string. The outer catch then ends the
                // bind, leaving the row without its gradient or click listener.
                val color = Color.parseColor(item.color)

                // These are three top-to-bottom gradient stops: the item color mixed with white at
                // 0.2, the color itself, and the color mixed with black at 0.25.
                val colors = intArrayOf(
                        ColorMath.blend(color, 0.2f, Color.WHITE),
                        color,
                        ColorMath.blend(color, 0.25f, Color.BLACK)
                )

                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)

                v.findViewById<LinearLayout>(R.id.library_bibliography_frame)?.background = gradientDrawable
                v.findViewById<LinearLayout>(R.id.library_bibliography_bottom_view)?.setBackgroundColor(color)
                v.findViewById<TextView>(R.id.library_bibliography_title).text = item.title
                v.findViewById<TextView>(R.id.library_bibliography_title).setTextColor(color)
                v.findViewById<TextView>(R.id.title).text = item.subtitle
                // BookClickListener gets 0 as its first argument, while the equipment and generic
                // paths pass 1 to their listeners.
                v.setOnClickListener(

                        BookClickListener(0, this, item)
                )
                return
            }

            val text = item.title

            /*
             * Equipment details
             */
            if (type == "equipment") {

                val context = itemView.context
                // Dark mode selects both the background drawable and the blend partner: white in
                // dark mode, black otherwise.
                val isDarkMode = context.isDarkMode()

                if (isDarkMode) {
                    v.findViewById<FrameLayout>(R.id.equipmentBackgroundView).setBackgroundResource(R.drawable.bg_equipment_dark)
                } else {
                    v.findViewById<FrameLayout>(R.id.equipmentBackgroundView).setBackgroundResource(R.drawable.bg_equipment)
                }

                // The primary color is read fresh on each bind, unlike the cached section colors.
                // An unparseable value throws and ends the bind in the catch.
                val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val blendColor = if (!isDarkMode) Color.BLACK else Color.WHITE

                // The tint is the primary color mixed at 0.4 with the partner color. It is used
                // for both the cover filter and the title text.
                val tintColor = ColorMath.blend(primaryColor, 0.4f, blendColor)

                // The light-mode overlay keeps the primary color at alpha 76 of 255, about 30
                // percent. Dark mode uses an opaque mix of the primary color with black at 0.6.
                val alphaWhite = ColorMath.withAlpha(primaryColor, 76)
                val alphaBlack = ColorMath.withAlpha(ColorMath.blend(primaryColor, 0.6f, Color.BLACK), 255)

                val image = v.findViewById<ImageView>(R.id.equipment_cover)

                Glide.with(v).load(item.imageUrl)
                        .error(R.drawable.ic_library)
                        .into(image)

                // SRC_IN paints the tint only over the image's opaque pixels. The filter stays on
                // the ImageView, so it also applies to the error drawable.
                image.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

                v.findViewById<FrameLayout>(R.id.equipmentTintView)?.setBackgroundColor(if (isDarkMode) alphaBlack else alphaWhite)
                v.findViewById<TextView>(R.id.title).text = text
                v.findViewById<TextView>(R.id.title).setTextColor(tintColor)
                v.setOnClickListener(ActionClickListener(1, this, item))
                return
            }

            /*
             * Other sections...
             */
            v.findViewById<TextView>(R.id.title)?.text = text?.trim().orEmpty()
            // A missing cover URL is passed to loadBitmap as an empty string rather than null.
            v.findViewById<ImageView>(R.id.grid_cover)?.loadBitmap(item.imageUrl ?: "")

            v.setAudioBookBadgeVisibility(type)

            v.setOnClickListener(ItemClickListener(
                    1, item, this))

        } catch (ignored: Throwable) {
            // Catching Throwable keeps one bad row from crashing the list; the trace is only
            // printed.
            ignored.printStackTrace()
        }

    }

    fun bindCover(item: ContentModel) {
        try {
            val v = itemView
            v.findViewById<ImageView>(R.id.item_cover)?.loadImageAnimated(item.coverImage ?: "", 4.dpToPx())
            // The search result click uses SearchItemClickListener with this holder, the model and
            // 1 as the last argument.
            v.setOnClickListener(
                    SearchItemClickListener(
                            this, item, 1))
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }

    /**
     * Binds a publisher or writer row. A non-null publisherId selects the publisher path,
     * otherwise the writer path is used. The resulting (type, id) pair drives the follow button.
     */
    fun bindCreator(model: ContentModel) {
        try {
            val title = model.authorName?.trim().orEmpty()
            val imageUrl = model.coverImage ?: ""

            // For example, publisherId 42 gives ("publisher", 42), and a later follow tap sends
            // onFollow("publisher", "42", ...). With no publisherId, the writer id is used as it
            // is.
            val pair = if (model.publisherId != null) {
                itemView.setOnClickListener(PublisherClickListener(this, model, title, 1))

                // Follow type and Identity
                Pair("publisher", model.publisherId!!)
            } else {

                val writerUid = model.writerId
                itemView.setOnClickListener(WriterClickListener(this, writerUid, title, model))

                // Follow type and Identity metadata
                Pair("writer", writerUid)
            }

            val v = itemView

            // The avatar is requested as a 40 dp square and handed to DrawableBoundsCallback
            // together with the name TextView.
            v.findViewById<TextView>(R.id.creator_name)?.let { textView ->

                textView.text = title
                sectionTitleColor?.let { textView.setTextColor(it) }

                // Load and format image
                try {

                    val size = 40.dpToPx()
                    val context = textView.context
                    val width = size
                    val height = size
                    val callback = DrawableBoundsCallback(size, textView)
                    loadDrawable(context, imageUrl, height, width, callback)

                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }

            // The styler reports the current follow state: true means the tap unfollows, false
            // means it follows. The id is passed to the listener as a string.
            v.findViewById<Button>(R.id.vote)?.let { button ->
                RentalButtonStyler.bindSecondaryButton(button, model) { isFollowing ->

                    val id = pair.second
                    val type = pair.first

                    if (isFollowing) {
                        followListener?.onUnfollow(type, id.toString(), UnfollowCallback(model, this))
                    } else {
                        followListener?.onFollow(type, id.toString(), FollowCallback(model, this))
                    }
                }
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    /**
     * Sets a per-item transition name and cover image, then passes that same ImageView to
     * ThumbnailClickListener.
     */
    fun bindThumbnail(model: ContentModel?, list: ArrayList<*>) {
        try {

            val v = itemView
            val view: ImageView? = v.findViewById<ImageView>(R.id.cover)?.apply {

                // For example, contentId 17 gives "details-17", and a null model gives
                // "details-null". bindDetails, bindRanked, bindFavorite and bindLargeCover build
                // the same pattern.
                transitionName = StringBuilder()
                        .append("details-")
                        .append(model?.contentId)
                        .toString()

                loadImage(model?.coverImage.orEmpty())
            }
            // view is null when the layout has no R.id.cover, and it is passed on as null.
            v.setOnClickListener(
                    ThumbnailClickListener(view, model, this, list))

        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }

    /**
     * Binds a detail row. A bibliography entry without a cover shows a colored placeholder frame,
     * and anything else shows the loaded cover. Both frames get their visibility set in each
     * branch because rows are recycled.
     */
    fun bindDetails(model: ContentModel?, list: ArrayList<*>, details: ArrayList<*>?) {
        try {

            val v = itemView

            // Headline color
            val deweyColor = model?.deweyColor ?: "#000000"

            // Additional details:
            // Set title, author, and availability
            // as well transition title and image views.
            v.findViewById<TextView>(R.id.content_title)?.let {

                it.text = model?.trimmedTitle?.trim().orEmpty()
                sectionTitleColor?.let { selectedColor ->

                    it.setTextColor(selectedColor)
                }
            }

            v.findViewById<TextView>(R.id.content_authors)?.let { textView ->

                textView.text = model?.authorName?.trim().orEmpty()

                sectionSubtitleColor?.let { color ->

                    textView.setTextColor(color)
                }
            }

            // Availability image resource.
            val availability = v.findViewById<ImageView>(R.id.content_availability)?.apply {
                val fileType = model?.fileType

                // Only epub and pdf get a badge. Any other or null file type hides the view, which
                // also clears a badge left over from a previous item.
                when {
                    fileType == "epub" -> {
                        val imageResource = R.drawable.ic_badge_fingerprint
                        setImageResource(imageResource)
                        // Set visibility to true
                        visibility = View.VISIBLE
                    }
                    fileType == "pdf" -> {
                        val imageResource = R.drawable.ic_badge_pdf
                        setImageResource(imageResource)
                        // Set visibility to true
                        visibility = View.VISIBLE
                    }
                    else -> {
                        // Set visibility to false
                        visibility = View.GONE
                    }
                }
            }

            // Tags that manage
            // transitions effects
            val transitionImageView = v.findViewById<ImageView>(R.id.cover)?.apply {
                transitionName = StringBuilder()
                        .append("details-")
                        .append(model?.contentId)
                        .toString()
            }

            val currentModel = model

            // The placeholder path needs a license type of exactly "Bibliography" and a null or
            // empty cover URL. A Bibliography item that has a cover goes to the Glide branch.
            if (currentModel != null && (
                            (currentModel.licenseType == "Bibliography" &&
                                    currentModel.coverImage.isNullOrEmpty()))) {

                val title = v.findViewById<TextView>(R.id.component_bibliography_title)
                val author = v.findViewById<TextView>(R.id.component_bibliography_authors)
                val color = v.findViewById<LinearLayout>(R.id.library_bibliography_bottom_view)

                title.text = currentModel.trimmedTitle
                // Without a dewey color, the default black is used for both the title text and the
                // bottom bar.
                title.setTextColor(Color.parseColor(deweyColor))

                author.text = currentModel.authorName
                color.setBackgroundColor(Color.parseColor(deweyColor))

                v.findViewById<FrameLayout>(R.id.component_library_frame)
                        .visibility = View.VISIBLE

                v.findViewById<FrameLayout>(R.id.component_section_frame)
                        .visibility = View.GONE

                // The volume badge appears only for "Set" bibliographies that have a volume.
                // Otherwise it is hidden, so a recycled row doesn't keep an old number.
                if (currentModel.bibliographyType == "Set"
                        && currentModel.volume != null) {
                    val volume = v.findViewById<TextView>(R.id.content_progress)
                    volume.text = currentModel.volume.toString()
                    val tintColor = Color.parseColor(deweyColor)
                    volume.setTextColor(tintColor)
                    // mutate() gives this view its own drawable state, so the stroke does not
                    // spread to other views sharing the same background resource. The cast expects
                    // the background to be a GradientDrawable.
                    val gradientDrawable = volume.background.mutate() as GradientDrawable
                    val dp = v.resources.displayMetrics.density
                    // The stroke is 1 dp truncated to whole pixels: density 2.0 gives 2 px, and
                    // density 1.5 gives 1 px.
                    gradientDrawable.setStroke((1 * dp).toInt(), tintColor)
                    volume.visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.content_progress).visibility = View.GONE
                }
            } else {

                // The loading drawable serves as both the placeholder and the error image. A null
                // coverImage is passed to Glide as it is.
                Glide.with(v)
                        .load(model?.coverImage)
                        .error(R.drawable.loading)
                        .placeholder(R.drawable.loading)
                        .into(v.findViewById<ImageView>(R.id.cover))

                v.findViewById<FrameLayout>(R.id.component_library_frame)
                        .visibility = View.GONE

                v.findViewById<FrameLayout>(R.id.component_section_frame)
                        .visibility = View.VISIBLE
            }

            // availability and transitionImageView are null when the layout lacks those views, and
            // details may also be null.
            v.setOnClickListener(
                    CoverClickListener(availability, transitionImageView, this, model, list, details))

        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }

    /**
     * Uses the same title, author and format badge as bindDetails, plus a rank label taken from
     * the adapter position, and has no bibliography placeholder.
     */
    @SuppressLint("SetTextI18n")
    fun bindRanked(model: ContentModel?, list: ArrayList<*>) {
        try {
            val v = itemView

            // Set title color
            v.findViewById<TextView>(R.id.content_title)?.let { textView ->

                textView.text = model?.trimmedTitle?.trim().orEmpty()

                sectionTitleColor?.let {

                    textView.setTextColor(it)
                }
            }

            // Set subtitle color
            v.findViewById<TextView>(R.id.content_authors)?.let {

                it.text = model?.authorName?.trim().orEmpty()

                sectionSubtitleColor?.let { color ->

                    it.setTextColor(color)
                }
            }

            // Set availability icon
            val availability = v.findViewById<ImageView>(R.id.content_availability)

            availability?.let {

                val item = model?.fileType
                when (item) {
                    "epub" -> {
                        val imageResource = R.drawable.ic_badge_fingerprint
                        it.setImageResource(imageResource)
                        // Set visibility to true
                        it.visibility = View.VISIBLE
                    }
                    "pdf" -> {
                        val imageResource = R.drawable.ic_badge_pdf
                        it.setImageResource(imageResource)
                        // Set visibility to true
                        it.visibility = View.VISIBLE
                    }
                    else -> // Set visibility to false
                        it.visibility = View.GONE
                }

            }

            // Ranked item
            val rankingCount = v.findViewById<TextView>(R.id.rankedItemTextCounter)

            rankingCount?.let { countingTextView ->

                val count = absoluteAdapterPosition + 1

                // The rank is the position plus one. Position 0 shows "#1" with bg_rank_1, and
                // position 3 shows "#4" with bg_rank_others. NO_POSITION (-1) would show "#0".
                countingTextView.text = "#$count"
                val badge = when (count) {
                    1 -> R.drawable.bg_rank_1
                    2 -> R.drawable.bg_rank_2
                    3 -> R.drawable.bg_rank_3
                    else -> R.drawable.bg_rank_others
                }

                countingTextView.setBackgroundResource(badge)
            }

            // Transition image
            val rankingCover = v.findViewById<ImageView>(R.id.cover)

            rankingCover?.let {

                it.transitionName = StringBuilder()
                        .append("details-")
                        .append(model?.contentId)
                        .toString()

                it.loadImage(model?.coverImage.orEmpty())
            }

            // No details list is passed here, unlike in bindDetails.
            v.setOnClickListener(
                    CoverClickListener(availability, rankingCover, this, model, list))

        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }

    /**
     * Binds a favorites row with a favorite toggle, a delete button that receives the toggle, an
     * audio trailer icon and a booking-disabled badge.
     */
    fun bindFavorite(model: ContentModel?, list: ArrayList<*>) {
        try {
            val v = itemView

            // Load resources
            val favoriteToggleButton = v.findViewById<ToggleButton>(R.id.list_favorite)

            // Set title color
            v.findViewById<TextView>(R.id.content_title)?.let { textView ->

                textView.text = model?.trimmedTitle?.trim().orEmpty()

                sectionTitleColor?.let {

                    textView.setTextColor(it)
                }
            }

            // Set subtitle color
            v.findViewById<TextView>(R.id.content_authors)?.let {

                it.text = model?.authorName?.trim().orEmpty()

                sectionSubtitleColor?.let { color ->

                    it.setTextColor(color)
                }

            }

            // Set listener
            favoriteToggleButton?.let {
                // The old listener is detached before isChecked is set, otherwise restoring a
                // recycled row's state would fire the previous item's FavoriteCheckedListener. A
                // new listener is attached afterwards for user taps.
                it.setOnCheckedChangeListener(null)

                // A null model or a null flag counts as not favorite.
                val isFavorite = model?.isFavorite ?: false

                // Update current
                it.isChecked = isFavorite
                it.setOnCheckedChangeListener(FavoriteCheckedListener(model, this))
            }

            // Set click listener
            v.findViewById<Button>(R.id.favorite_delete).setOnClickListener(
                    FavoriteDeleteClickListener(favoriteToggleButton))

            // Set audio
            val audio = v.findViewById<ImageView>(R.id.playAudioTrailer)

            // The audio icon checks contentType, not fileType, and only the exact value
            // "audioBook" shows it.
            val fileType = model?.contentType

            audio.visibility = when (fileType) {
                "audioBook" -> View.VISIBLE
                else -> View.GONE
            }

            // Disabled booking badge
            val disabledBooking = v.findViewById<ImageView>(R.id.disabledBooking)

            // The badge shows only when isDisableBooking is exactly true. A null model, or a null
            // or false flag, hides it.
            disabledBooking?.visibility = if (model == null || model.isDisableBooking != true) View.GONE else View.VISIBLE

            // Load transition image
            val favoriteCover = v.findViewById<ImageView>(R.id.cover)

            favoriteCover?.let {

                it.transitionName = StringBuilder()
                        .append("details-")
                        .append(model?.contentId)
                        .toString()

                val imageUrl = model?.coverImage ?: ""
                it.loadImageAnimated(imageUrl, 4.dpToPx())
            }

            v.setOnClickListener(
                    ThumbnailClickListener(favoriteCover, model, this, list))

        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }

    /**
     * Binds a wide cover card whose image is sized from the device's smallest screen width, with
     * the channel name as the subtitle.
     */
    fun bindLargeCover(model: ContentModel?, list: ArrayList<*>) {
        try {
            val v = itemView

            // Set title color
            v.findViewById<TextView>(R.id.informationCoverTitle)?.let { textView ->

                val fixedText = model?.trimmedTitle?.trim().orEmpty()

                textView.text = fixedText

                sectionTitleColor?.let { selectedColor ->

                    textView.setTextColor(selectedColor)
                }

            }

            // Set subtitle color
            v.findViewById<TextView>(R.id.informationCoverSubtitle)?.let {

                it.text = model?.channelName?.trim().orEmpty()

                sectionSubtitleColor?.let { subtitleColor ->

                    it.setTextColor(subtitleColor)
                }
            }

            // Img reference
            val informationCoverImage = v.findViewById<ImageView>(R.id.cover)

            informationCoverImage?.let {

                // This uses the system Resources, so the value comes from the device configuration
                // rather than from this view's context.
                val orientation = Resources.getSystem()
                        .configuration.smallestScreenWidthDp

                // The width is 80 percent of that value in pixels, and the height is 60 percent of
                // the width. For example, if dpToPx yields 1000, the image is 800 by 480.
                val size = orientation.dpToPx() * 0.8
                val width = size.roundToInt()
                val height = (0.6f * size).roundToInt()

                // The new FrameLayout params replace any margins or gravity that the layout XML
                // set on the cover.
                it.layoutParams = FrameLayout.LayoutParams(width, height)

                it.transitionName = StringBuilder()
                        .append("details-")
                        .append(model?.contentId)
                        .toString()

                val imageUrl = model?.coverImage ?: ""

                it.loadImageAnimated(imageUrl, 4.dpToPx())
            }

            // Taps pass the resized cover view to ThumbnailClickListener.
            v.setOnClickListener(
                    ThumbnailClickListener(informationCoverImage, model, this, list))

        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }

    }


    companion object {
        const val ZERO = 0
    }

}
