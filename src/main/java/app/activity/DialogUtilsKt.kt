/*
 * Gathers localized strings and resource values for app dialogs and layout, formats them with
 * caller data such as a title, range or expiry date, and passes them with the caller's listener to
 * DialogUtils. The expiry, range and root-warning dialogs, the column width and the title lookup
 * catch every Throwable and only log it; the other dialog helpers let exceptions reach the caller.
 */
@file:JvmName("DialogUtilsKt")

package app.activity

import com.telvatix.elibrary.android.R

import android.content.Context
import app.content.MediaType
import app.dialog2.DialogUtils
import app.files.UserSessionPrefs
import app.ui.parseUserPayload
import app.util.format.dpToPx
import app.util.format.formatThaiDate
import session.prefs.SessionPrefs
import androidx.appcompat.app.AppCompatActivity
import com.telvatix.utilities.android.models.MultipleLineTitleModel
import com.telvatix.utilities.android.models.UserPayloadModel

/**
 * Returns the pixel width of one column when the smallest screen width is split into
 * R.integer.columns_max columns, or -1 as a failure sentinel that callers must check before using
 * it as a size.
 */
fun getColumnWidth(context: Context): Int {
    return try {
        val maxColumns = context.resources.getInteger(R.integer.columns_max)
        val widthDp = context.resources.configuration.smallestScreenWidthDp
        // Usable width in pixels after subtracting 24dp, split across the columns
        val availablePx = dpToPx(widthDp - 24)
        // Integer division drops the remainder, so 1000 px over 3 columns gives 333 and 1 px goes
        // unused.
        availablePx / maxColumns
    } catch (ex: Throwable) {
        ex.printStackTrace()
        -1
    }
}

/**
 * Prefers a non-empty custom title1 from the parsed authorization payload, then src, then the
 * contentTitleSource string. For example, no custom title and src "" yield the resource string,
 * and any exception yields "".
 */
fun Context.getTitleOrDefault(src: String): String {
    val context = this
    return try {
        val defaultEmptyTitle = context.resources.getString(R.string.contentTitleSource)
        
        UserSessionPrefs.appName
        // A null payload makes titleObj null, which the check below treats like an empty title.
        val obj: UserPayloadModel? = SessionPrefs.getAuthorizationHeader().parseUserPayload()
        val titleObj: MultipleLineTitleModel? = obj?.customTitle
        
        if (titleObj?.title1.isNullOrEmpty()) {
            src.ifEmpty { defaultEmptyTitle }
        } else {
            // Yields "" when title1 is absent.
            SessionPrefs.getAuthorizationHeader().parseUserPayload()?.customTitle?.title1
                ?: ""
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
        ""
    }
}

fun Context.showExpiryDialog(title: String, expireDate: Long, type: MediaType, listener: () -> Unit) {
    try {
        // The dialog title depends on the media type's position in the enum
        val message = when (type.ordinal) {
            // The mapping relies on MediaType declaration order, so reordering or inserting enum
            // constants silently moves types between the podcast, video and ebook messages;
            // ordinals 0 and 5 share the podcast text.
            0, 5 -> {
                getString(R.string.dialog_reload_podcast_message)
            }
            7 -> {
                getString(R.string.dialog_reload_video_message)
            }
            else -> getString(R.string.dialog_reload_ebook_message)
        }

        val context = this
        // The dialog_reload_message format receives the content title and the expiry date rendered
        // by formatThaiDate, in that order.
        val description = getString(R.string.dialog_reload_message, title, formatThaiDate(expireDate))

        val positive = getString(R.string.dialog_reload_positive)
        val negative = getString(R.string.confirm)
        DialogUtils.showConfirmDialog(context, message, description, positive, negative, listener)
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

/** The same dialog for callers that pass the context as an argument. */
@JvmName("showExpiryDialogOn")
fun showExpiryDialog(context: Context, title: String, expireDate: Long, type: MediaType, listener: () -> Unit) =
    context.showExpiryDialog(title, expireDate, type, listener)

fun showRangeDialog(app: AppCompatActivity, min: Int, max: Int, listener: () -> Unit) {
    try {
        val title = app.getString(R.string.error_title)
        // Passes min and then max as the format arguments of pick_dialog_range_message.
        val desc = app.getString(R.string.pick_dialog_range_message, min, max)
        val positive = app.getString(R.string.close)
        val negative = app.getString(R.string.pick_dialog_range_button)
        DialogUtils.showConfirmDialog(app, title, desc, positive, negative, listener)
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

fun showRootWarningDialog(
    app: AppCompatActivity,
    listener: () -> Unit
) {
    try {
        // The title and message are literal text rather than resources, so they do not follow the
        // device locale; the listener runs from the dialog's callback.
        DialogUtils.showPositiveDialog(
            app,
            "แจ้งเตือนความปลอดภัย จากระบบ",
            "เราตรวจพบว่าอุปกรณ์นี้ \nมีการดัดแปลงระบบปฏิบัติการ (Root) \nโปรดตรวจสอบและแก้ไขอุปกรณ์ของคุณก่อน \nถึงจะสามารถใช้งานแอพพลิเคชั่นนี้ได้",
            false
        ) {
            listener.invoke()
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}
fun showConfirmDialog(context: Context, listener: () -> Unit) {
    val title = context.getString(R.string.bookmark_dialog_message)
    val button = context.getString(R.string.bookmark_dialog_button)
    // The callback's argument is ignored; only the bookmark strings and the listener matter.
    DialogUtils.showPositiveDialog(context, title, button, false) { _ ->
        listener.invoke()
    }
}

fun showActionDialog(app: AppCompatActivity, listener: () -> Unit, action: (() -> Unit)?) {
    val title = app.getString(R.string.ebook_action_title)
    val message = app.getString(R.string.ebook_action_message)
    val positive = app.getString(R.string.ebook_action_positive)
    val negative = app.getString(R.string.confirm)
    // action may be null and is forwarded unchanged alongside listener.
    DialogUtils.showTwoButtonDialog(app, title, message, positive, negative, listener, action)
}

fun showRetryDialog(context: Context, message: String, listener: () -> Unit) {
    val index = context.resources.getString(R.string.retry_index)
    val description = context.resources.getString(R.string.retry_description, message)
    val button = context.getString(R.string.retry_button)
    val negative = context.getString(R.string.confirm)
    DialogUtils.showConfirmDialog(context, index, description, button, negative) {
        listener.invoke()
    }
}

/**
 * The ebook, podcast and video helpers differ only in the literal prefix of the message; all three
 * take the header from ebook_title and the button from wishlist_dialog_button.
 */
fun showEbookDialog(context: Context, title: String, listener: () -> Unit) {
    val ebook = context.getString(R.string.ebook_title)
    val message = "Ebook " + title
    val button = context.getString(R.string.wishlist_dialog_button)
    val negative = context.getString(R.string.confirm)
    DialogUtils.showConfirmDialog(context, ebook, message, button, negative) {
        listener.invoke()
    }
}

fun showPodcastDialog(context: Context, title: String, listener: () -> Unit) {
    val podcast = context.getString(R.string.ebook_title)
    val message = "Podcast " + title
    val button = context.getString(R.string.wishlist_dialog_button)
    val negative = context.getString(R.string.confirm)
    DialogUtils.showConfirmDialog(context, podcast, message, button, negative) {
        listener.invoke()
    }
}

fun showVideoDialog(context: Context, title: String, listener: () -> Unit) {
    val video = context.getString(R.string.ebook_title)
    val message = "Video " + title
    val button = context.getString(R.string.wishlist_dialog_button)
    val negative = context.getString(R.string.confirm)
    DialogUtils.showConfirmDialog(context, video, message, button, negative) {
        listener.invoke()
    }
}
