/*
 * Collects reader options through the nested `Builder` and, in `launchPdf`, turns them into an
 * intent that opens `PdfActivity` from a `BookCoverActivity`. The Builder setters normalise
 * nullable inputs: a null flag becomes false and a null expiry becomes 0. `build()` copies the
 * builder's values once into this launcher's read-only fields. Nothing is started when the URI or
 * its path is null.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.extensions.putBooleanPref
import com.telvatix.elibrary.android.features.cover.BookCoverActivity
import com.melnetec.ebookreader.pdf.PdfActivity
import java.util.UUID

class PdfLauncher(builder: Builder) {
    private val fileUri: Uri? = builder.fileUri
    private val bookId: String? = builder.bookId
    private val checkDetection: Boolean = builder.checkDetection
    private val colorPrimaryPdf: String? = builder.colorPrimaryPdf
    private val activity: BookCoverActivity = builder.activity
    private val decryptKey: String? = builder.decryptKey
    private val colorPrimary: String? = builder.colorPrimary
    private val startupPopupImage: Boolean = builder.startupPopupImage
    private val expireDate: Long = builder.expireDate
    private val checkExpireEbook: Boolean = builder.checkExpireEbook

    fun launchPdf() {
        fileUri?.let { uri ->
            uri.takeUnless { it.path == null }?.let {
                // Without a book id, a random UUID is used, so the "book-id" extra is never null.
                val id = bookId ?: UUID.randomUUID().toString()
                // The left-hand preference is reset to false before every open. As a result, the
                // tap handlers start with right tap scrolling down and left tap scrolling up.
                activity.putBooleanPref("elibrary-pdf-preference", "pref_left_hand_user", false)
                val intent = Intent(activity, PdfActivity::class.java)
                val extras = Bundle()
                extras.putString("color-primary", colorPrimary)
                extras.putString("pdf-decrypt-key", decryptKey)
                extras.putString("book-id", id)
                extras.putBoolean("checkDetectionPdf", checkDetection)
                extras.putString("getColorPrimaryPdf", colorPrimaryPdf)
                // This flag is always true, whatever the builder holds.
                extras.putBoolean("reader-four-theme", true)
                extras.putBoolean("startup-popup-image", startupPopupImage)
                extras.putParcelable("pdf-file-uri", uri)
                // These two extras go straight onto the intent, and the rest are merged from the
                // Bundle by `putExtras`.
                intent.putExtra("expire-date", expireDate)
                intent.putExtra("check-expire-ebook", checkExpireEbook)
                intent.putExtras(extras)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Each setter returns the builder through `apply`, so calls chain. The properties are readable
     * from outside but can be changed only through these methods.
     */
    class Builder(val activity: BookCoverActivity) {
        var fileUri: Uri? = null
            private set
        var bookId: String? = null
            private set
        var checkDetection: Boolean = false
            private set
        var colorPrimaryPdf: String? = null
            private set
        var decryptKey: String? = null
            private set
        var colorPrimary: String? = null
            private set
        var startupPopupImage: Boolean = false
            private set
        var expireDate: Long = 0L
            private set
        var checkExpireEbook: Boolean = false
            private set

        fun uri(uri: Uri?) = apply { this.fileUri = uri }
        fun bookId(id: String?) = apply { this.bookId = id }
        fun decryptKey(key: String?) = apply { this.decryptKey = key }
        fun colorPrimary(primary: String?) = apply { this.colorPrimary = primary }
        /**
         * Null and false both give false, so only an explicit true enables detection.
         */
        fun checkDetection(check: Boolean?) = apply { this.checkDetection = (check == true) }
        fun colorPrimaryPdf(primary: String?) = apply { this.colorPrimaryPdf = primary }
        fun showStartupPopupImage(show: Boolean?) = apply { this.startupPopupImage = (show == true) }
        /**
         * A null date becomes 0L.
         */
        fun expireDate(date: Long?) = apply { this.expireDate = (date ?: 0L) }
        fun checkExpireEbook(check: Boolean?) = apply { this.checkExpireEbook = (check == true) }

        /**
         * The launcher copies the values at construction, so later setter calls on this builder
         * don't change a launcher that was already built.
         */
        fun build() = PdfLauncher(this)
    }
}
