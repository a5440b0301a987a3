/*
 * Styles and wires the action buttons for rental content: each method takes a Button, usually with
 * a ContentModel or LoanAction, and sets its text, enabled state, colors, background and click
 * listener. Colors come from SessionPrefs keys parsed as hex. A step is skipped whenever a key
 * doesn't parse, so the button keeps its previous value. Binders such as bindRentButton and
 * applyRentalState pick a branch from the rental status, then delegate to shared painters like
 * applyFilledStyle, applyOutlinedStyle and the disabled-state setters. Most methods catch every
 * Throwable and print it, so a failure leaves the button partly styled instead of crashing.
 */
package app.rental

import com.telvatix.elibrary.android.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import app.clientlist.ActionClickListener
import app.clientlist.RegisterAndPlayerClickListener
import app.content.LoanAction
import app.library.listeners.ClickHandler
import app.ui.isDarkMode
import app.ui.list.ContentActionListener
import app.ui.parseHexColor
import app.util.format.dpToPx
import com.telvatix.components.android.model.ContentModel
import androidx.core.graphics.ColorUtils
import session.prefs.SessionPrefs

object RentalButtonStyler {

    /**
     * Compares rentalStatus with literal, case-sensitive strings. "Rented" disables the button and
     * paints the disable colors. "WaitingListed" enables it in the booking color. Any other value,
     * null included, only enables it and leaves its colors as they were.
     */
    fun applyRentalStyle(button: Button, content: ContentModel) {
        try {
            when (content.rentalStatus) {
                "Rented" -> {
                    button.isEnabled = false
                    val disableColor = SessionPrefs.getPreference("pref_color_disable").parseHexColor()
                    if (disableColor != null) {
                        // A null background skips the tint; SRC_ATOP paints the color over the
                        // drawable's opaque pixels, keeping its shape.
                        button.background?.colorFilter = PorterDuffColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    val onDisableColor = SessionPrefs.getPreference("pref_color_on_disable").parseHexColor()
                    if (onDisableColor != null) {
                        button.setTextColor(onDisableColor)
                    }
                }
                "WaitingListed" -> {
                    button.isEnabled = true
                    val rentButtonColor = SessionPrefs.getPreference("pref_color_booking_button").parseHexColor()
                    if (rentButtonColor != null) {
                        // applyFilledStyle sets the on_primary text color, so the dark-mode step
                        // below must come after it to take effect.
                        applyFilledStyle(button, rentButtonColor)
                    }

                    if (button.context.isDarkMode()) {
                        val onSurfaceColor = SessionPrefs.getPreference("pref_color_on_surface").parseHexColor()
                        if (onSurfaceColor != null) {
                            button.setTextColor(onSurfaceColor)
                        }
                    }
                }
                else -> button.isEnabled = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Looks the status up in LoanAction.BY_LABEL. A null status or a label missing from the map
     * falls back to RENT, which reaches the else branch and shows the rent text.
     */
    fun setRentalText(button: Button, content: ContentModel) {
        try {
            val loanAction = content.rentalStatus?.let { LoanAction.BY_LABEL[it] } ?: LoanAction.RENT

            when (loanAction) {
                LoanAction.ADD_TO_CART -> button.text = button.resources.getString(R.string.add_to_cart)
                LoanAction.VIEW -> button.text = button.resources.getString(R.string.mark_as_read)
                LoanAction.WAITING_LISTED -> {
                    // With a null waitingQueue the text is left unchanged; otherwise the number is
                    // formatted into qr_text, so 5 becomes the string "5".
                    content.waitingQueue?.let {
                        button.text = button.resources.getString(R.string.qr_text, it.toString())
                    }
                }
                else -> button.text = button.resources.getString(R.string.rent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A followStatus of null counts as not following. Following shows an outlined unfollow button
     * with a SwitchClickListener given 0. Not following shows a filled follow button with a
     * ClickHandler given 1. Both pass clickTarget along.
     */
    fun bindSecondaryButton(button: Button, model: ContentModel, clickTarget: BooleanCallback) {
        try {
            if (model.followStatus == true) {
                button.setText(R.string.unfollow)
                val secondColor = SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                if (secondColor != null) {
                    // applyOutlinedStyle also sets the text to secondColor, so this branch needs
                    // no separate text color.
                    applyOutlinedStyle(button, secondColor)
                }

                button.setOnClickListener(SwitchClickListener(clickTarget, 0))
            } else {
                button.setText(R.string.follow)
                val secondColor = SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                if (secondColor != null) {
                    applyFilledStyle(button, secondColor)
                }

                // This runs after applyFilledStyle and replaces the on_primary text color it set
                // with on_secondary.
                val onSecondaryColor = SessionPrefs.getPreference("pref_color_on_secondary").parseHexColor()
                if (onSecondaryColor != null) {
                    button.setTextColor(onSecondaryColor)
                }

                button.setOnClickListener(ClickHandler(clickTarget, 1))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a LoanAction to text, enabled state and colors; only WAITING_LISTED reads queue. Cases
     * that set just the text keep the previous enabled state and colors. Unlisted actions leave
     * the button untouched.
     */
    fun applyRentalState(button: Button, rentalState: LoanAction, queue: String) {
        try {
            when (rentalState) {
                // RENT shows the open label. RENT, ADD_TO_CART and VIEW share the same enable,
                // primary filter and on_primary text steps and differ only in text.
                LoanAction.RENT -> {
                    button.text = button.resources.getString(R.string.open)
                    button.isEnabled = true
                    applyPrimaryColorFilter(button)
                    val onPrimaryColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
                    if (onPrimaryColor != null) {
                        button.setTextColor(onPrimaryColor)
                    }
                }
                LoanAction.ADD_TO_CART -> {
                    button.text = button.resources.getString(R.string.add_to_cart)
                    button.isEnabled = true
                    applyPrimaryColorFilter(button)
                    val onPrimaryColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
                    if (onPrimaryColor != null) {
                        button.setTextColor(onPrimaryColor)
                    }
                }
                LoanAction.VIEW -> {
                    button.text = button.resources.getString(R.string.mark_as_read)
                    button.isEnabled = true
                    applyPrimaryColorFilter(button)
                    val onPrimaryColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
                    if (onPrimaryColor != null) {
                        button.setTextColor(onPrimaryColor)
                    }
                }
                LoanAction.WAITING_LISTED -> {
                    bindQueueButton(button, queue)
                }
                // RENTED shows the rent label, but on a disabled button with the disable colors.
                LoanAction.RENTED -> {
                    setUnavailableState(button)
                }
                LoanAction.WAITING_LIST -> button.text = button.resources.getString(R.string.waiting_listed)
                // The school store's rows (the store tab's labels, then HomeContents'): borrow, join or leave the waiting list.
                LoanAction.CONTINUE_READ -> button.text = button.resources.getString(R.string.rent)
                // These cases set text only, so the enabled state and colors from an earlier bind
                // remain.
                LoanAction.LOAN_START, LoanAction.RETURN -> button.text = button.resources.getString(R.string.waiting_listed)
                LoanAction.BOOKING_CANCEL, LoanAction.DOWNLOAD -> button.text = button.resources.getString(R.string.cancel_waiting_list)
                LoanAction.BLOCK -> {
                    setBlockedState(button)
                }
                else -> {}
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sets text, style and click listener from model.rentalStatus. The text color is first set to
     * the background color; the filled and outlined styles in later branches replace it. Only the
     * BLOCK branch changes isEnabled, so every other branch keeps whatever enabled state the
     * button already had.
     */
    fun bindRentButton(
        button: Button,
        listener: ContentActionListener,
        model: ContentModel?,
        updateCallback: () -> Unit,
        useAnimation: Boolean = false
    ) {
        try {
            val backgroundColor = SessionPrefs.getPreference("pref_color_background").parseHexColor()
            if (backgroundColor != null) {
                button.setTextColor(backgroundColor)
            }

            // rentalStatus is compared as a string with each LoanAction label, and "Play" takes
            // the same path as the RENTED label. A null model or status falls to the else branch.
            when (model?.rentalStatus) {
                "Play" -> {
                    bindRentAction(button, model?.contentType, updateCallback)
                }
                LoanAction.RENTED.label -> {
                    bindRentAction(button, model?.contentType, updateCallback)
                }
                LoanAction.WAITING_LISTED.label -> {
                    button.text = button.context.getString(R.string.cancel_waiting_list)
                    // A waiting-listed item offers cancellation with the outlined booking style;
                    // the WAITING_LIST branch below pairs joining with the filled style.
                    button.setOnClickListener(BookingCancelListener(button, listener, model, updateCallback, useAnimation))
                    val rentButtonColor = SessionPrefs.getPreference("pref_color_booking_button").parseHexColor()
                    if (rentButtonColor != null) {
                        applyOutlinedStyle(button, rentButtonColor)
                    }
                }
                LoanAction.WAITING_LIST.label -> {
                    button.text = button.context.getString(R.string.waiting_listed)
                    button.setOnClickListener(BookingListener(button, listener, model, updateCallback, useAnimation))
                    val rentButtonColor = SessionPrefs.getPreference("pref_color_booking_button").parseHexColor()
                    if (rentButtonColor != null) {
                        applyFilledStyle(button, rentButtonColor)
                    }

                    if (button.context.isDarkMode()) {
                        val onSurfaceColor = SessionPrefs.getPreference("pref_color_on_surface").parseHexColor()
                        if (onSurfaceColor != null) {
                            button.setTextColor(onSurfaceColor)
                        }
                    }
                }
                LoanAction.BLOCK.label -> {
                    button.text = button.context.getString(R.string.rent_not_available)
                    button.isEnabled = false
                    val disableColor = SessionPrefs.getPreference("pref_color_disable").parseHexColor()
                    if (disableColor != null) {
                        button.background?.colorFilter = PorterDuffColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    val onDisableColor = SessionPrefs.getPreference("pref_color_on_disable").parseHexColor()
                    if (onDisableColor != null) {
                        button.setTextColor(onDisableColor)
                    }
                }
                else -> {
                    // Integer division truncates: a rentalPeriod of 259200 gives 3, 300000 also
                    // gives 3, and a null model or period gives 0.
                    val rentalDays = ((model?.rentalPeriod ?: 0L) / 86400L).toInt()
                    // When isDisableBooking is true the label carries rentalDays; when it is null
                    // or false the label uses rent_now.
                    button.text = if (model?.isDisableBooking == true) {
                        "ยืมด่วน $rentalDays วัน!"
                    } else {
                        button.context.getString(R.string.rent_now)
                    }
                    // The listener is attached even when model is null, and it receives that null
                    // model.
                    button.setOnClickListener(AddLicenseListener(button, listener, model, updateCallback, useAnimation))
                    val rentButtonColor = SessionPrefs.getPreference("pref_color_rent_button").parseHexColor()
                    if (rentButtonColor != null) {
                        applyFilledStyle(button, rentButtonColor)
                    }
                }
            }

            // This runs after the branch, so with useAnimation set, setRentalText and
            // applyRentalStyle can replace the text, enabled state and colors chosen above.
            if (useAnimation && model != null) {
                setRentalText(button, model)
                applyRentalStyle(button, model)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A contentType of "magazine" or "ebook" reads read_now; anything else, null included, reads
     * open. The button gets the outlined rent color, and a click goes to
     * RegisterAndPlayerClickListener with updateCallback.
     */
    fun bindRentAction(button: Button, contentType: String?, updateCallback: () -> Unit) {
        try {
            val textRes = when (contentType) {
                "magazine", "ebook" -> R.string.read_now
                else -> R.string.open
            }
            button.text = button.resources.getString(textRes)

            val rentButtonColor = SessionPrefs.getPreference("pref_color_rent_button").parseHexColor()
            if (rentButtonColor != null) {
                applyOutlinedStyle(button, rentButtonColor)
            }

            button.setOnClickListener(RegisterAndPlayerClickListener(updateCallback))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new background on each call. The border shape gets a 1-pixel stroke in color when
     * it is a GradientDrawable and is used as loaded otherwise. It is wrapped in a ripple with a
     * null mask, so the ripple is clipped to the shape, and the text takes the same color.
     */
    fun applyOutlinedStyle(button: Button, color: Int) {
        try {
            val resources = button.resources
            val drawable = resources.getDrawable(R.drawable.bt_tag_border_shape_1, null)
            (drawable as? GradientDrawable)?.setStroke(1, color)

            val defaultColors = intArrayOf(Color.LTGRAY)
            // A single empty state set matches every state, so LTGRAY is the ripple color for all
            // of them.
            val colorStateList = ColorStateList(arrayOf(IntArray(0)), defaultColors)
            button.background = RippleDrawable(colorStateList, drawable, null)
            button.setTextColor(color)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try/catch, so a failure propagates to the caller; applyRentalState catches it. Apart
     * from the rent_not_available label, the steps match setUnavailableState.
     */
    fun setBlockedState(button: Button) {
        button.text = button.resources.getString(R.string.rent_not_available)
        button.isEnabled = false
        val disableColor = SessionPrefs.getPreference("pref_color_disable").parseHexColor()
        if (disableColor != null) {
            val porterColor = disableColor
            button.background?.colorFilter = PorterDuffColorFilter(porterColor, PorterDuff.Mode.SRC_ATOP)
        }
        val onDisableColor = SessionPrefs.getPreference("pref_color_on_disable").parseHexColor()
        if (onDisableColor != null) {
            button.setTextColor(onDisableColor)
        }
    }

    /**
     * Also has no try/catch; it keeps the rent label but disables the button and paints the
     * disable colors.
     */
    fun setUnavailableState(button: Button) {
        button.text = button.resources.getString(R.string.rent)
        button.isEnabled = false
        val disableColor = SessionPrefs.getPreference("pref_color_disable").parseHexColor()
        if (disableColor != null) {
            button.background?.colorFilter = PorterDuffColorFilter(disableColor, PorterDuff.Mode.SRC_ATOP)
        }
        val onDisableColor = SessionPrefs.getPreference("pref_color_on_disable").parseHexColor()
        if (onDisableColor != null) {
            button.setTextColor(onDisableColor)
        }
    }

    /**
     * Replaces the background with the filled shape tinted SRC_ATOP in color, then makes that
     * tinted drawable the ripple's content.
     */
    fun applyFilledStyle(button: Button, color: Int) {
        try {
            val resources = button.resources
            button.background = resources.getDrawable(R.drawable.bt_tag_filled_shape, null)
            button.background?.setColorFilter(
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            )

            // blendARGB keeps 40% of color and takes 60% black in each channel: white 0xFFFFFFFF
            // gives 0xFF666666, since 255 × 0.4 = 102.
            val pressedColor = ColorUtils.blendARGB(color, Color.BLACK, 0.6f)
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(pressedColor)
            )
            button.background = RippleDrawable(colorStateList, button.background, null)
            // The text ends in on_primary; callers that need another text color set it after this
            // call.
            val onPrimaryColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
            if (onPrimaryColor != null) {
                button.setTextColor(onPrimaryColor)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A licenseSampleStatus of true shows sample_free; false, null or a null model shows sample. A
     * click goes to ActionClickListener with 1. The enabled state and background are not changed.
     */
    fun bindWaitingButton(button: Button, listener: ContentActionListener, model: ContentModel?) {
        try {
            val onSurfaceColor = SessionPrefs.getPreference("pref_color_on_surface").parseHexColor()
            if (onSurfaceColor != null) {
                button.setTextColor(onSurfaceColor)
            }
            button.text = if (model?.licenseSampleStatus == true) {
                button.context.getString(R.string.sample_free)
            } else {
                button.context.getString(R.string.sample)
            }

            button.setOnClickListener(ActionClickListener(listener, model, button, 1))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The inner try keeps a failure in the grey styling from skipping the last two lines, which
     * set LTGRAY text and disable the button.
     */
    fun setGreyedOutState(button: Button) {
        try {
            button.text = button.context.getString(R.string.sample)
            try {
                val resources = button.resources
                val greyColor = SessionPrefs.getPreference("pref_color_grey_3").parseHexColor()
                if (greyColor != null) {
                    button.setTextColor(greyColor)
                }
                val drawable = resources.getDrawable(R.drawable.rainbow_write_icon, null)
                if (drawable != null) {
                    button.background = drawable
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // This is set after the inner block, so LTGRAY replaces the grey_3 text color whenever
            // both run.
            button.setTextColor(Color.LTGRAY)
            button.isEnabled = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun styleAsTextLink(button: Button) {
        try {
            // The button must already have layout params; if they are null, this line throws and
            // the catch below ends the method.
            button.layoutParams = button.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }

            // Only a RelativeLayout parent gets its right padding changed, to dpToPx(4); other
            // parents are left alone.
            button.parent?.let {
                val relativeLayout = it as? RelativeLayout
                relativeLayout?.setPadding(
                    relativeLayout.paddingLeft,
                    relativeLayout.paddingTop,
                    dpToPx(4),
                    relativeLayout.paddingBottom
                )
            }
            val outValue = TypedValue()
            // With resolveRefs true, outValue.resourceId holds the drawable resource that the
            // theme attribute points to.
            button.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            button.setBackgroundResource(outValue.resourceId)
            button.typeface = ResourcesCompat.getFont(button.context, R.font.par_nian)
            button.text = button.resources.getString(R.string.more)
            val textColor = SessionPrefs.getPreference("pref_color_section_title").parseHexColor()
            if (textColor != null) {
                button.setTextColor(textColor)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try/catch and does not change isEnabled. It tints the current background with the
     * secondary color and formats queue into qr_text as given, for example "3".
     */
    fun bindQueueButton(button: Button, queue: String) {
        button.text = button.resources.getString(R.string.qr_text, queue)
        val secondColor = SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
        if (secondColor != null) {
            button.background?.colorFilter = PorterDuffColorFilter(secondColor, PorterDuff.Mode.SRC_ATOP)
        }
        val onSecondaryColor = SessionPrefs.getPreference("pref_color_on_secondary").parseHexColor()
        if (onSecondaryColor != null) {
            button.setTextColor(onSecondaryColor)
        }
    }

    /**
     * Captures a button, listener and model so the waiting-button binding can run later as a () ->
     * Unit. Invoking it calls bindWaitingButton with model?.copy() and binds nothing when model is
     * null.
     */
    class WaitingButtonBinder(
        private val button: Button,
        private val listener: ContentActionListener,
        private val model: ContentModel?
    ) : () -> Unit {
        override fun invoke() {
            val modelCopy = model?.copy()
            modelCopy?.let { bindWaitingButton(button, listener, it) }
        }
    }
}
