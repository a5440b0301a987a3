/*
 * Binds content rows of several layouts, which share this one RecyclerView holder, such as
 * rentals, favourites, audio books, license progress cards, ranked lists, bibliography entries and
 * banners. Each row kind has its own bind method, which an adapter picks for the layout it
 * inflated. Every bind method reads a nullable ContentModel (or a CategoryItem), looks up child
 * views by id, and skips views missing from the current layout through safe calls. Title and
 * subtitle colours are read from SessionPrefs once per holder. Click handling goes to listener
 * objects that receive the holder itself, the model, the shared ContentActionListener and views
 * such as the cover returned by findCoverView. Each bind body sits in a try/catch that prints the
 * stack trace, so a failure leaves the row partly bound instead of crashing the list.
 */
package app.banner

import com.telvatix.elibrary.android.R

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.library.category.CategoryPodcastClickListener
import com.telvatix.elibrary.android.features.library.category.CategoryVideoClickListener
import app.ui.list.ContentActionListener
import app.rental.findCoverView
import app.rental.bindTitle
import app.rental.bindSubtitle
import app.rental.bindAuthor
import app.rental.setItemClickListener
import app.rental.bindDetailsCover
import app.rental.setAudioBookBadgeVisibility
import app.rental.bindThumbnail
import app.rental.updateAdVisibility
import app.rental.RentalButtonStyler
import app.ui.loadImage
import app.ui.loadBitmap
import app.ui.loadImageAnimated
import app.ui.parseHexColor
import app.ui.normalizeTimestamp
import app.util.format.dpToPx
import app.util.format.formatTimeRemaining
import app.util.format.formatHoursMinutesSeconds
import app.library.listeners.ClickHandler
import app.bookmark.listeners.MultiClickListener
import app.clientlist.PollAndBackClickListener
import app.clientlist.ClickDispatcher
import app.waiting.ClickAction
import app.main.LicenseActionHandler
import app.category.CategoryItem
import session.prefs.SessionPrefs
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The actions listener is handed to every rent button and item click binding, so all rows bound by
 * one holder report to the same ContentActionListener.
 */
class PopularBookViewHolder(itemView: View,
                            @JvmField
                            val actions: ContentActionListener) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both colours are read and parsed once, when the holder is created, and may be null when
     * parseHexColor returns null. Later bind calls reuse these values, so a preference change is
     * only seen by holders created after it. Every use checks for null or passes the nullable
     * value on to a helper.
     */
    val subtitleColor = SessionPrefs.getPreference("pref_color_section_subtitle").parseHexColor()
    val titleColor = SessionPrefs.getPreference("pref_color_section_title").parseHexColor()

    init {
        // Runs once per holder, before any bind method, with the holder itself as the receiver of
        // the extension.
        this.updateAdVisibility()
    }

    /**
     * Binds a rental card that is one third of the screen wide, with title, author, cover, audio
     * badge, favourite toggle, more button, waiting icon, rent button and item click. The list is
     * passed as ArrayList<Any?> and cast to ArrayList<ContentModel> only when handed to
     * setItemClickListener.
     */
    fun bindRentalItem(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView
            val width = root.resources.displayMetrics.widthPixels
            // Fixes the card width to a third of the display width in pixels, using integer
            // division: on a 1080 px wide screen each card is 360 px, and on 1081 px it is still
            // 360. requestLayout makes the new width take effect on a recycled view.
            root.layoutParams.width = width / 3
            root.requestLayout()

            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindAuthor(data?.authorName, subtitleColor)
            root.bindDetailsCover(data?.contentId, data?.coverImage)
            root.setAudioBookBadgeVisibility(data?.contentType)

            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                // The old listener is removed before isChecked is set, because setting the checked
                // state of a ToggleButton notifies its listener. Without this, binding a recycled
                // row would report the previous item's listener as a user change. A null model
                // shows as unchecked.
                setOnCheckedChangeListener(null)
                isChecked = data?.isFavorite ?: false
                setOnCheckedChangeListener(FavoriteCheckListener(data, this@PopularBookViewHolder))
            }
            // Finds btnMoreLicense without a safe call, so a layout lacking it throws here and the
            // outer catch skips all later steps of this bind. The listener receives the favourite
            // toggle view and the value 1.
            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(CategoryVideoClickListener(root.findViewById(R.id.toggleLicenseFavorite), 1))
            // The waiting icon shows only when isDisableBooking is exactly true; false or a null
            // model hides it with GONE, so it takes no space.
            root.findViewById<ImageView>(R.id.ivWaitInList).visibility = if (data?.isDisableBooking == true) View.VISIBLE else View.GONE

            // The same cover view is passed to both the rent button handler and the item click
            // listener, which keeps them pointing at one view.
            val imageHolder = root.findCoverView()
            root.findViewById<Button>(R.id.btnAction)?.let {
                RentalButtonStyler.bindRentButton(it, actions, data, LicenseRentLambda(imageHolder, data, this))
            }

            // The cast is unchecked at runtime because of erasure, so it succeeds for any
            // ArrayList; what the list holds is only seen by code that reads its elements.
            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, imageHolder, actions)
        } catch (e: Throwable) {
            // Any Throwable, including errors, ends this bind and only prints the stack trace;
            // steps already done stay applied.
            e.printStackTrace()
        }
    }

    /**
     * Binds the same card views as bindRentalItem, except that the card width is left unchanged,
     * the more button gets a ClickDispatcher with the value 3, and RentalLicenseLambda is the rent
     * handler.
     */
    fun bindToggleItem(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView

            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindAuthor(data?.authorName, subtitleColor)
            root.bindDetailsCover(data?.contentId, data?.coverImage)
            root.setAudioBookBadgeVisibility(data?.contentType)

            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = data?.isFavorite ?: false
                setOnCheckedChangeListener(FavoriteToggleListener(data, this@PopularBookViewHolder))
            }

            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(
                ClickDispatcher(root.findViewById(R.id.toggleLicenseFavorite), 3)
            )

            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (data?.isDisableBooking == true) View.VISIBLE else View.GONE

            val imageHolder = root.findCoverView()
            root.findViewById<Button>(R.id.btnAction)?.let { btn ->
                RentalButtonStyler.bindRentButton(btn, actions, data, RentalLicenseLambda(imageHolder, data, this))
            }

            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, imageHolder, actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a two column audio book tile: overlay title and subtitle, a duration label, a cover
     * sized from the screen's smallest width, and the item click. The margin step has its own
     * try/catch, so a failure there still lets the rest of the tile bind.
     */
    fun bindAudioBook(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            // Alternate the side margins of the two columns
            try {
                val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Even positions get 2 dp on the left and -2 dp on the right, odd positions the
                // mirror image, so neighbouring tiles shift toward opposite sides.
                // RecyclerView.NO_POSITION is -1, and -1 % 2 is -1 in Kotlin, so an unpositioned
                // holder takes the odd branch.
                if (absoluteAdapterPosition % 2 == 0) {
                    params.setMargins(dpToPx(2), 0, dpToPx(-2), 0)
                } else {
                    params.setMargins(dpToPx(-2), 0, dpToPx(2), 0)
                }
                // Replaces the whole layoutParams object instead of changing its fields, so any
                // width or height the parent layout had set is reset to MATCH_PARENT by
                // WRAP_CONTENT.
                itemView.layoutParams = params
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val root = itemView

            // Both overlay texts are forced VISIBLE and empty strings stand in for null values, so
            // a recycled tile never keeps the previous book's text.
            root.findViewById<TextView>(R.id.tvOverlayTitle)?.apply {
                text = data?.trimmedTitle?.trim() ?: ""
                if (titleColor != null) setTextColor(titleColor)
                visibility = View.VISIBLE
            }

            root.findViewById<TextView>(R.id.tvOverlaySubtitle)?.apply {
                text = data?.subtitle?.trim() ?: ""
                if (subtitleColor != null) setTextColor(subtitleColor)
                visibility = View.VISIBLE
            }

            root.findViewById<TextView>(R.id.tvDuration)?.apply {
                // mediaLength wins when it is positive. Otherwise, including a null model or a
                // length of 0, the duration field is normalized instead, and "0:00" covers a null
                // at either step. For example, mediaLength 0 with duration null shows "0:00".
                val duration = data?.mediaLength ?: 0L
                if (duration > 0) {
                    text = data?.mediaLength?.formatHoursMinutesSeconds() ?: "0:00"
                } else {
                    text = data?.duration?.normalizeTimestamp() ?: "0:00"
                }
            }

            try {
                root.findViewById<ImageView>(R.id.ivImage)?.apply {
                    // Width is half of the smallest screen width minus 40 dp, in pixels, and
                    // height is 0.6 of that width minus 11 dp. If dpToPx(320) were 960 and
                    // dpToPx(11) were 33, a 360 dp screen would give width 480.0 and height 288 -
                    // 33 = 255. Both are rounded to the nearest int.
                    val width = dpToPx(root.resources.configuration.smallestScreenWidthDp - 40) / 2.0
                    val height = 0.6 * width - dpToPx(11)
                    layoutParams = FrameLayout.LayoutParams(
                        width.roundToInt(),
                        height.roundToInt()
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // The cover is bound after the image view has its new size.
            root.bindDetailsCover(data?.contentId, data?.coverImage)

            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, root.findCoverView(), actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a category tile from a CategoryItem rather than a ContentModel. A null title becomes
     * an empty string, a null image URL is passed to loadBitmap as an empty string, and the whole
     * tile is clickable.
     */
    fun bindItem(model: CategoryItem) {
        try {
            val root = itemView

            // Text Section
            root.findViewById<TextView>(R.id.tvCategoryTitle)?.let {
                it.text = model.title?.trim() ?: ""
            }

            // Image Section
            root.findViewById<ImageView>(R.id.ivCategory)?.let {
                loadBitmap(it, model.imageUrl ?: "")
            }
            // The category's badge value goes to the same badge helper that other rows call with a
            // contentType.
            root.setAudioBookBadgeVisibility(model.badge)

            // ClickListener
            root.setOnClickListener(CategoryClickListener(model, this))

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a favourite book row: title, subtitle, author, publisher, cover, favourite toggle,
     * more button, waiting icon, waiting and rent buttons, and a rounded background except on
     * tablet landscape.
     */
    fun bindFavouriteBook(data: ContentModel?, allLicenses: ArrayList<Any?>, isTabletLandscape: Boolean) {
        try {
            val typeLabel = data?.contentType
            // For "magazine" the author stays untrimmed and may be null. Every other type trims it
            // and maps null to an empty string. Both end up trimmed again at bindAuthor, so only
            // the null case differs.
            val authorText = if (typeLabel == "magazine") {
                data?.authorName
            } else {
                data?.authorName?.trim() ?: ""
            }
            // The subtitle is the author name with every occurrence of the literal removed, then
            // trimmed. A null author or model gives a null subtitle.
            val bibRaw = data?.authorName?.let { it.replace("ฉบับ", "") }?.trim()

            val publisherText = data?.publisherName?.trim() ?: ""

            val root = itemView
            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindSubtitle(bibRaw?.trim(), data?.contentType, subtitleColor)
            root.bindAuthor(authorText?.trim(), subtitleColor)
            root.bindDetailsCover(data?.contentId, data?.coverImage)
            root.setAudioBookBadgeVisibility(data?.contentType)

            root.findViewById<TextView>(R.id.tvPublisher)?.let {
                it.text = publisherText.trim()
                if (subtitleColor != null) it.setTextColor(subtitleColor)
                it.visibility = View.VISIBLE
            }

            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = data?.isFavorite ?: false
                setOnCheckedChangeListener(ToggleFavoriteBoxListener(data, this@PopularBookViewHolder))
            }

            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(
                PollAndBackClickListener(root.findViewById(R.id.toggleLicenseFavorite), 2)
            )

            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (data?.isDisableBooking == true) View.VISIBLE else View.GONE

            // The waiting button is kept in btnWaiting so the rent button handler can reach it. It
            // shows unless rentalStatus is "Rented" or licenseType is "Free", and audio books
            // always hide it, whatever those fields hold. With a null model both comparisons are
            // true, so the button shows.
            val btnWaiting = root.findViewById<Button>(R.id.btnWaiting)?.also {
                RentalButtonStyler.bindWaitingButton(it, actions, data)
                it.visibility = if (data?.rentalStatus != "Rented" && data?.licenseType != "Free") View.VISIBLE else View.GONE
                if (data?.contentType == "audioBook") it.visibility = View.GONE
            }

            val imageHolder = root.findCoverView()
            root.findViewById<Button>(R.id.btnAction)?.let { btn ->
                RentalButtonStyler.bindRentButton(btn, actions, data, LicenseActionHandler(data, btnWaiting, this, imageHolder, 1))
            }

            // Set on every bind so a recycled view that moves between orientations gets the right
            // background. getDrawable with a null theme resolves the resource without theme
            // attributes.
            itemView.background = if (!isTabletLandscape) {
                itemView.resources.getDrawable(R.drawable.bg_layout_rounded, null)
            } else {
                null
            }

            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, imageHolder, actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a popular book card: author, title, file type label and cover. Tapping the cover, not
     * the whole row, opens the item through ItemFadeClickListener, which receives the label,
     * holder, model, list and cover.
     */
    fun bindPopularBook(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView

            root.findViewById<TextView>(R.id.tvAuthor)?.also {
                it.text = data?.authorName?.trim() ?: ""
                if (subtitleColor != null) it.setTextColor(subtitleColor)
            }

            root.findViewById<TextView>(R.id.tvTitle)?.apply {
                text = data?.trimmedTitle?.trim() ?: ""
                if (titleColor != null) setTextColor(titleColor)
            }

            val fileLabel = root.findViewById<ImageView>(R.id.imageView)
            fileLabel?.let { img ->
                val type = data?.fileType?.lowercase(Locale.US)
                when (type) {
                    "epub" -> img.setImageResource(R.drawable.ic_label_epub)
                    "pdf" -> img.setImageResource(R.drawable.ic_label_pdf)
                }
                img.visibility = if (type == "epub" || type == "pdf") View.VISIBLE else View.GONE
            }

            root.findViewById<ImageView>(R.id.ivImage)?.let { img ->
                img.alpha = 1f
                // The shared element transition name joins "details-" with licenseId, so a null id
                // gives "details-null". bindBanner builds the same kind of name from contentId
                // instead.
                img.transitionName = "details-${data?.licenseId}"
                img.loadImage(data?.coverImage ?: "")
                img.setOnClickListener(
                    ItemFadeClickListener(
                        fileLabel,
                        this,
                        data,
                        allLicenses,
                        img
                    )
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a library card one third of the screen wide. The action button and the text title are
     * hidden, and the card shows only the cover, badge, favourite toggle, more button and waiting
     * icon.
     */
    fun bindLibraryItem(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView

            val width = root.resources.displayMetrics.widthPixels
            root.layoutParams.width = width / 3
            root.requestLayout()

            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (data?.isDisableBooking == true) View.VISIBLE else View.GONE

            // Hidden on every bind, so a card reused from a layout that showed these views does
            // not show them here.
            root.findViewById<Button>(R.id.btnAction)?.apply {
                visibility = View.GONE
            }

            root.findViewById<TextView>(R.id.tvTitle)?.apply {
                visibility = View.GONE
            }

            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = data?.isFavorite ?: false
                setOnCheckedChangeListener(ToggleFavoriteCheckListener(data, this@PopularBookViewHolder))
            }

            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(
                ClickHandler(root.findViewById(R.id.toggleLicenseFavorite), 2)
            )

            root.bindDetailsCover(data?.contentId, data?.coverImage)
            root.setAudioBookBadgeVisibility(data?.contentType)

            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, root.findCoverView(), actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a category card: one third of the screen wide, text title hidden, favourite toggle,
     * more button with value 1, waiting icon, rent button, cover and item click.
     */
    fun bindCategoryItem(
        model: ContentModel?,
        allLicenses: ArrayList<Any?>
    ) {
        try {
            val root = itemView


            // --- กำหนดขนาดการ์ด (1/3 ของหน้าจอ) ---
            val screenWidth = root.resources.displayMetrics.widthPixels
            root.layoutParams.width = screenWidth / 3
            root.requestLayout()

            root.findViewById<TextView>(R.id.tvTitle)?.apply {
                visibility = View.GONE
            }

            // --- Toggle Favorite ---
            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = model?.isFavorite ?: false
                setOnCheckedChangeListener(ToggleFavoriteListener(model, this@PopularBookViewHolder))
            }

            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(
                CategoryPodcastClickListener(root.findViewById(R.id.toggleLicenseFavorite), 1)
            )

            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (model?.isDisableBooking == true) View.VISIBLE else View.GONE

            val imageHolder = root.findCoverView()

            // ClickAction takes the cover view with a non-null assertion. If findCoverView returns
            // null this throws, the catch prints it, and the cover, badge and item click below are
            // left unbound.
            root.findViewById<Button>(R.id.btnAction)?.let { btn ->
                RentalButtonStyler.bindRentButton(btn, actions, model, ClickAction(imageHolder!!, model, this))
            }

            root.bindDetailsCover(model?.contentId, model?.coverImage)
            root.setAudioBookBadgeVisibility(model?.contentType)

            root.setItemClickListener(model, allLicenses as ArrayList<ContentModel>, imageHolder, actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a download card that is laid out like bindLibraryItem: width a third of the screen,
     * action button and title hidden, favourite toggle, more button given MultiClickListener with
     * the toggle and the value 2, waiting icon, cover and item click.
     */
    fun bindDownloadItem(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView

            val width = root.resources.displayMetrics.widthPixels
            root.layoutParams.width = width / 3
            root.requestLayout()

            root.findViewById<Button>(R.id.btnAction)?.apply {
                visibility = View.GONE
            }
            root.findViewById<TextView>(R.id.tvTitle)?.apply {
                visibility = View.GONE
            }

            root.findViewById<ToggleButton>(R.id.toggleLicenseFavorite)?.apply {
                setOnCheckedChangeListener(null)
                isChecked = data?.isFavorite ?: false
                setOnCheckedChangeListener(ToggleFavoriteSwitchListener(data, this@PopularBookViewHolder))
            }

            root.findViewById<Button>(R.id.btnMoreLicense).setOnClickListener(
                MultiClickListener(
                    root.findViewById(R.id.toggleLicenseFavorite),
                    2
                )
            )

            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (data?.isDisableBooking == true) View.VISIBLE else View.GONE

            root.bindDetailsCover(data?.contentId, data?.coverImage)
            root.setAudioBookBadgeVisibility(data?.contentType)

            root.setItemClickListener(data, allLicenses as ArrayList<ContentModel>, root.findCoverView(), actions)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a card for a licensed book, which shows reading progress, the time left on the
     * license, a menu icon, and click and long click handlers. The model must not be null: data!!
     * throws for a null model and the catch leaves the card bound only as far as the spinner
     * colours.
     */
    fun bindLicensedBook(data: ContentModel?) {
        try {
            val root = itemView

            val width = root.resources.displayMetrics.widthPixels
            root.layoutParams.width = width / 3
            root.requestLayout()

            val circleProgressBar = root.findViewById<ProgressBar>(R.id.progressBar)
            if (circleProgressBar != null) {
                // The primary colour from preferences tints both the indeterminate and the
                // determinate drawable, with light gray when it is missing or unparseable.
                // SRC_ATOP keeps the drawable's shape and replaces its colour.
                val color = SessionPrefs.getPreference("pref_color_primary").parseHexColor() ?: Color.LTGRAY
                circleProgressBar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                circleProgressBar.progressDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
            }

            root.findViewById<ProgressBar>(R.id.progressImage)?.let { progressBar ->
                val progressColor = "#00A980".parseHexColor() ?: Color.LTGRAY
                progressBar.progressTintList = ColorStateList.valueOf(progressColor)

                // progression is scaled to a percent and truncated. For example 0.057 gives 5,
                // which is not above 5, so the bar hides. The same value is later rounded to 6 for
                // the text, so the label can read "6%" while the bar is hidden.
                val progressPercent = (data!!.progression * 100).toInt()

                // The bar shows only when the model has a download timestamp and more than 5
                // percent progress. Build.VERSION_CODES.N is API 24, and older devices set the
                // value directly without animation.
                if (data.hasDownloadTimestamp() && progressPercent > 5) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ProgressAnimator.setProgressAnimated(progressBar, progressPercent)
                    } else {
                        progressBar.setProgress(progressPercent)
                    }
                    progressBar.visibility = View.VISIBLE

                } else {
                    // Hide when there's no progress to show
                    progressBar.visibility = View.GONE
                }
            }

            // Rounding is used here, unlike the truncation for the bar. This second non-null
            // assertion also lets the following lines use data without safe calls.
            val percent = (data!!.progression * 100).roundToInt()
            val progressPercent = "$percent%"

            val cover = root.findViewById<ImageView>(R.id.ivImage)?.also { img ->
                img.alpha = 1f
                img.transitionName = "details-${data.licenseId}"
                img.loadImage(data.coverImage ?: "", dpToPx(4))
            }
            // A progress of 0 percent or less shows an empty string instead of "0%".
            root.findViewById<TextView>(R.id.tvPercentage)?.let { tv ->
                tv.text = if (percent <= 0) "" else progressPercent
                val colorHex = SessionPrefs.getPreference("pref_color_license_progress")
                val textColor = colorHex.parseHexColor()
                if (textColor != null) {
                    tv.setTextColor(textColor)
                }
            }

            // A null expiry date gives an empty label, and formatTimeRemaining is called only with
            // a non-null date.
            root.findViewById<TextView>(R.id.tvColorCircle)?.let { tv ->
                tv.text = data.expireDate?.let { formatTimeRemaining(it) } ?: ""
                // Set text color for tvColorCircle
                val circleHex = SessionPrefs.getPreference("pref_color_license_expire")
                val circleColor = circleHex.parseHexColor()
                if (circleColor != null) {
                    tv.setTextColor(circleColor)
                }
            }

            // ivMenu is looked up twice and the second lookup has no safe call, so a layout
            // without it throws here. In that case the row click and long click below are not set.
            val menuIcon = root.findViewById<ImageView>(R.id.ivMenu)
            root.findViewById<ImageView>(R.id.ivMenu).setOnClickListener(LicenseButtonClickListener(this, data, menuIcon))
            root.setOnClickListener(LicenseItemClickListener(this, data, cover))
            root.setOnLongClickListener(LicenseLongClickListener(data, this))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a license progress card like bindLicensedBook, and also shows the waiting and sample
     * icons. The cover is dimmed to half opacity when there is no download timestamp, and the
     * expiry text follows special rules for samples. data!! on the waiting icon line throws for a
     * null model before anything else is bound.
     */
    fun bindLicenseProgress(data: ContentModel?) {
        try {
            val colorHex = SessionPrefs.getPreference("pref_color_primary")
            val color = colorHex.parseHexColor() ?: Color.LTGRAY
            val circleTint = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

            val root = itemView
            // The non-null assertion here lets every later use of data in this method skip safe
            // calls.
            root.findViewById<ImageView>(R.id.ivWaitInList).visibility =
                if (data!!.isDisableBooking == true) View.VISIBLE else View.GONE
            val width = root.resources.displayMetrics.widthPixels
            root.layoutParams.width = width / 3
            root.requestLayout()

            // Both progress views are looked up without safe calls, so each layout bound here must
            // contain progressLoading and progressBar. One PorterDuffColorFilter instance is
            // shared by the two drawables.
            root.findViewById<ProgressBar>(R.id.progressLoading).indeterminateDrawable.setColorFilter(circleTint)
            root.findViewById<ProgressBar>(R.id.progressBar).progressDrawable.setColorFilter(
                circleTint
            )
            // Only the exact licenseType "Sample" shows the sample icon.
            root.findViewById<ImageView>(R.id.ivSample)?.apply {
                visibility = if (data.licenseType == "Sample") View.VISIBLE else View.GONE
            }

            root.findViewById<ProgressBar>(R.id.progressImage)?.let { progressBar ->
                val progressColor = "#00A980".parseHexColor() ?: Color.LTGRAY
                progressBar.progressTintList = ColorStateList.valueOf(progressColor)

                val progressPercent = (data.progression * 100).toInt()

                if (data.hasDownloadTimestamp() && progressPercent > 5) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ProgressAnimator.setProgressAnimated(progressBar, progressPercent)
                    } else {
                        progressBar.setProgress(progressPercent)
                    }
                    progressBar.visibility = View.VISIBLE

                } else {
                    // Hide when there's no progress to show
                    progressBar.visibility = View.GONE
                }
            }

            val percent = (data.progression * 100).roundToInt()
            val progressPercent = "$percent%"

            // Undownloaded items show their cover at alpha 0.5 and downloaded ones at 1. The alpha
            // is set on every bind, so recycled covers never keep a stale value.
            val cover = root.findViewById<ImageView>(R.id.ivImage)?.also { img ->
                img.alpha = if (data.hasDownloadTimestamp()) 1f else 0.5f
                img.transitionName = "details-${data.licenseId}"
                img.loadImage(data.coverImage ?: "", dpToPx(4))
            }
            root.findViewById<TextView>(R.id.tvPercentage)?.let { tv ->
                tv.text = if (percent <= 0) "" else progressPercent
                val textColor = SessionPrefs.getPreference("pref_color_license_progress").parseHexColor()
                if (textColor != null) {
                    tv.setTextColor(textColor)
                }
            }

            root.findViewById<TextView>(R.id.tvColorCircle)?.let { tv ->
                val duration = data.expireDate ?: 0L
                val isSample = data.licenseType == "Sample"
                // A sample without an expiry date shows no date
                tv.text = if (duration != 0L || !isSample) formatTimeRemaining(duration) ?: "" else ""
                // Set text color for tvColorCircle
                val circleColor = SessionPrefs.getPreference("pref_color_license_expire").parseHexColor()
                if (circleColor != null) {
                    tv.setTextColor(circleColor)
                }
            }

            val menuIcon = root.findViewById<ImageView>(R.id.ivMenu)
            root.findViewById<ImageView>(R.id.ivMenu).setOnClickListener(LicenseButtonTapListener(this, data, menuIcon))

            root.setOnClickListener(ContentClickListener(this, data, cover))

            root.setOnLongClickListener(LicenseItemLongClickListener(data, this))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a history style item: thumbnail, file type label, title, author, a cover tap through
     * FadeOutClickListener, and a rent button that is forced visible after HistoryActionLambda
     * with 0 is bound.
     */
    fun bindImage(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView

            root.bindThumbnail(data?.contentId, data?.coverImage)

            // The file type is compared as it is, without lowercasing, so only exactly "epub" or
            // "pdf" shows a label. Each branch sets visibility itself, so a recycled label is
            // always reset.
            val fileLabel = root.findViewById<ImageView>(R.id.imageView)?.also { img ->
                when (data?.fileType) {
                    "epub" -> {
                        img.setImageResource(R.drawable.ic_label_epub)
                        img.visibility = View.VISIBLE
                    }

                    "pdf" -> {
                        img.setImageResource(R.drawable.ic_label_pdf)
                        img.visibility = View.VISIBLE
                    }

                    else -> {
                        img.visibility = View.GONE
                    }
                }
            }

            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindAuthor(data?.authorName, subtitleColor)

            val imageHolder = root.findCoverView()
            root.findViewById<ImageView>(R.id.ivImage)?.setOnClickListener(
                FadeOutClickListener(
                    fileLabel,
                    imageHolder,
                    this,
                    data,
                    allLicenses
                )
            )

            root.findViewById<Button>(R.id.btnAction)?.let { btn ->
                RentalButtonStyler.bindRentButton(
                    btn,
                    actions,
                    data,
                    HistoryActionLambda(data, this, imageHolder, 0)
                )
                // Visibility is set after bindRentButton, so this row's button is always VISIBLE
                // whatever the styler set.
                btn.visibility = View.VISIBLE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a ranked book: thumbnail, file type label, rank badge, title, author and a cover tap
     * through FadeClickListener. The rank text is built by string concatenation, which the lint
     * suppression allows.
     */
    @SuppressLint("SetTextI18n")
    fun bindRankedBook(data: ContentModel?, allLicenses: ArrayList<Any?>) {
        try {
            val root = itemView
            root.bindThumbnail(data?.contentId, data?.coverImage)
            val imgFileLabel = root.findViewById<ImageView>(R.id.imageView)?.also { img ->

                val fieType = data?.fileType
                when (fieType) {
                    "epub" -> img.setImageResource(R.drawable.ic_label_epub)
                    "pdf" -> img.setImageResource(R.drawable.ic_label_pdf)
                }
                img.visibility = if (fieType == "epub" || fieType == "pdf") View.VISIBLE else View.GONE
            }

            root.findViewById<TextView>(R.id.tvRank)?.let {
                // The rank is the adapter position plus one, so the first item reads "#1" with
                // bg_rank_1, and position 3 reads "#4" with bg_rank_others. With NO_POSITION (-1)
                // the rank is 0, which also gets bg_rank_others.
                val rank = absoluteAdapterPosition + 1
                it.text = "#$rank"
                it.setBackgroundResource(when (rank) {
                    1 -> R.drawable.bg_rank_1
                    2 -> R.drawable.bg_rank_2
                    3 -> R.drawable.bg_rank_3
                    else -> R.drawable.bg_rank_others
                })
            }

            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindAuthor(data?.authorName, subtitleColor)

            val imageHolder = root.findCoverView()
            root.findViewById<ImageView>(R.id.ivImage)?.setOnClickListener(
                FadeClickListener(imgFileLabel, imageHolder, this, data, allLicenses)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binds a bibliography or popular list row. Layouts switch on contentType "bibliography" for
     * the count panels and on licenseType "Bibliography" with no cover for a text only cover built
     * from the dewey colour. The row also shows rank, queue label and count, and a rent button
     * that is hidden when isOffline is true. isReaderMode is only forwarded to the cover click
     * listener.
     */
    fun bindBibliography(data: ContentModel?, allLicenses: ArrayList<Any?>, isOffline: Boolean, isReaderMode: ArrayList<Any?>?) {
        try {
            val root = itemView
            // Used by Color.parseColor below, which throws IllegalArgumentException for a
            // malformed string. That ends the bind in the catch, after the title and author texts
            // were set. A null value falls back to black.
            val dewey = data?.deweyColor ?: "#000000"
            val isBibliographyModel = (data?.contentType == "bibliography")
            // Matches the lowercase contentType, while the text cover check below matches
            // licenseType "Bibliography" with a capital B, so the two switches are independent.
            // Here layout_left and btnAction are looked up without safe calls.
            if (isBibliographyModel) {
                root.findViewById<LinearLayout>(R.id.layout_left).visibility = View.GONE
                root.findViewById<Button>(R.id.btnAction).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.layout_background).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.tvTopBackground)?.let {
                    // A null count shows an empty string, and any other value shows its toString,
                    // so 0 shows "0". The same rule and accent colour apply to rentHistory and
                    // waitingAmount in the two panels below.
                    it.text = when (data?.remainConcurrent) {
                        null -> ""
                        else -> data.remainConcurrent?.toString() ?: "0"
                    }
                    val colorHex = SessionPrefs.getPreference("pref_color_popular_accent")
                    val color = colorHex.parseHexColor()
                    if (color != null) {
                        it.setTextColor(color)
                    }
                }

                root.findViewById<TextView>(R.id.tvMidBackground)?.let {
                    it.text = when (data?.rentHistory) {
                        null -> ""
                        else -> data.rentHistory?.toString() ?: "0"
                    }
                    val colorHex = SessionPrefs.getPreference("pref_color_popular_accent")
                    val color = colorHex.parseHexColor()
                    if (color != null) {
                        it.setTextColor(color)
                    }
                }

                root.findViewById<TextView>(R.id.tvBottomBackground)?.let {
                    it.text = when (data?.waitingAmount) {
                        null -> ""
                        else -> data.waitingAmount?.toString() ?: "0"
                    }
                    val colorHex = SessionPrefs.getPreference("pref_color_popular_accent")
                    val color = colorHex.parseHexColor()
                    if (color != null) {
                        it.setTextColor(color)
                    }
                }
            } else {
                root.findViewById<LinearLayout>(R.id.layout_left).visibility = View.VISIBLE
                // This restores views that a recycled bibliography row had hidden, and hides the
                // count panels it had shown.
                root.findViewById<Button>(R.id.btnAction).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.layout_background).visibility = View.GONE
            }

            root.bindThumbnail(data?.contentId, data?.coverImage)

            // The text only cover applies only when the model exists, licenseType is
            // "Bibliography", and coverImage is null or empty. Otherwise the else branch shows the
            // image frame again, which undoes a previous bind of a recycled row.
            if (data != null && data.licenseType == "Bibliography" && data.coverImage.isNullOrEmpty()) {
                val tvMainTitle = itemView.findViewById<TextView>(R.id.tvMainTitle)
                val tvAuthor = itemView.findViewById<TextView>(R.id.tvBibAuthor)
                val topLine = itemView.findViewById<LinearLayout>(R.id.topLine)


                tvMainTitle.text = data.trimmedTitle
                // The dewey colour is parsed separately for the title, the top line and the volume
                // badge.
                tvMainTitle.setTextColor(Color.parseColor(dewey))

                tvAuthor.text = data.authorName

                topLine.setBackgroundColor(Color.parseColor(dewey))
                itemView.findViewById<FrameLayout>(R.id.layoutFrameData).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.layoutFrame).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.layoutFrameData).setOnClickListener(
                    PublisherClickListener(this, data, allLicenses, 0)
                )

                // The volume badge shows only for bibliographyType "Set" with a non-null volume,
                // and it is hidden again otherwise.
                if (data.bibliographyType == "Set" && data.volume != null) {
                    itemView.findViewById<TextView>(R.id.tvVolumeNumber).let {
                        it.text = "${data.volume}"

                        val color = Color.parseColor(dewey)

                        // change text color
                        it.setTextColor(color)

                        // change outline/stroke color
                        val bg = it.background.mutate() as GradientDrawable
                        // mutate() gives this view its own drawable state, so changing the stroke
                        // does not recolour other views that loaded the same background resource.
                        // The cast requires the background to be a GradientDrawable. The 1 dp
                        // stroke is truncated to whole pixels, so density 2.75 gives 2 px.
                        val strokeWidth = (1 * itemView.resources.displayMetrics.density).toInt()
                        bg.setStroke(strokeWidth, color)

                        it.visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvVolumeNumber).visibility =
                        View.GONE
                }
            } else {
                itemView.findViewById<FrameLayout>(R.id.layoutFrameData).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.layoutFrame).visibility = View.VISIBLE
            }

            val imgFileLabel = root.findViewById<ImageView>(R.id.imageView)?.also { img ->
                val fileLabel = data?.fileType
                when (fileLabel) {
                    "epub" -> {
                        img.setImageResource(R.drawable.ic_label_epub)
                        img.visibility = View.VISIBLE
                    }

                    "pdf" -> {
                        img.setImageResource(R.drawable.ic_label_pdf)
                        img.visibility = View.VISIBLE
                    }

                    else -> {
                        img.visibility = View.GONE
                    }
                }
            }

            // Unlike bindRankedBook, this rank shows the bare number without "#" and only changes
            // its text colour.
            root.findViewById<TextView>(R.id.tvRank)?.let {
                it.text = "${absoluteAdapterPosition + 1}"
                val colorHex = SessionPrefs.getPreference("pref_color_popular_accent")
                val color = colorHex.parseHexColor()
                if (color != null) {
                    it.setTextColor(color)
                }
            }

            root.bindTitle(data?.trimmedTitle, titleColor)
            root.bindAuthor(data?.authorName, subtitleColor)

            root.findViewById<TextView>(R.id.tvQueue)?.let {
                // The label resource depends only on whether concurrent is null; its value does
                // not matter.
                val concurrentString = when (data?.concurrent) {
                    null -> itemView.resources.getString(R.string.akblb1064)
                    else -> itemView.resources.getString(R.string.akblb1075)
                }
                it.text = concurrentString
                val colorHex = SessionPrefs.getPreference("pref_color_section_title")
                val color = colorHex.parseHexColor()
                if (color != null) {
                    it.setTextColor(color)
                }
            }

            root.findViewById<TextView>(R.id.tvQueueNum)?.let {
                // Follows the same null test: no concurrent value gives an empty count, otherwise
                // waitingAmount is shown, with "0" when it is null.
                val queueCount = data?.concurrent?.let { data.waitingAmount?.toString() ?: "0" } ?: ""
                it.text = queueCount
                val colorHex = SessionPrefs.getPreference("pref_color_popular_accent")
                val color = colorHex.parseHexColor()
                if (color != null) {
                    it.setTextColor(color)
                }
            }

            val imageHolder = root.findCoverView()
            root.findViewById<ImageView>(R.id.ivImage)?.setOnClickListener(
                DetailFadeClickListener(imgFileLabel, imageHolder, this, data, allLicenses, isReaderMode)
            )


            root.findViewById<Button>(R.id.btnAction)?.let { btn ->
                RentalButtonStyler.bindRentButton(
                    btn,
                    actions,
                    data,
                    BannerActionLambda(data, this, imageHolder, 0)
                )
                // The button is bound first and then hidden when offline, so its listener stays
                // set while it is not shown.
                if (isOffline) {
                    btn.visibility = View.GONE
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Binds a banner slide: the cover is loaded with animation and corner radius dpToPx(10), its
     * transition name is set, and tapping the cover goes to FadeInClickListener with the cover
     * holder, model and holder.
     */
    fun bindBanner(
        data: ContentModel?,
        allLicenses: ArrayList<Any?>) {

        try {
            val root = itemView
            val contentId = data?.contentId
            val coverImage = data?.coverImage

            // The inner try keeps a failed image load from skipping the click listener binding
            // below.
            try {
                root.findViewById<ImageView>(R.id.ivImage)?.let { img ->
                    img.transitionName = "details-$contentId"
                    img.loadImageAnimated(coverImage ?: "", dpToPx(10))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val imageHolder = root.findCoverView()
            // ivImage is looked up again here instead of reusing the view from the block above,
            // which is scoped to that try.
            root.findViewById<ImageView>(R.id.ivImage)?.setOnClickListener(FadeInClickListener(imageHolder, data, this))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The constant lives in the companion, so adapters can read it without a holder instance.
     */
    companion object {
        const val VIEW_TYPE_BOOK = 0
    }
}
