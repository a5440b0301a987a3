/*
 * Holds the options for opening a book. Values are set on the mutable Builder, then copied once
 * into read-only properties when EpubOpenParams is constructed, and openEpubCoroutine reads them
 * from there.
 */
package app.epub

import android.net.Uri
import com.telvatix.elibrary.android.features.cover.BookCoverActivity

class EpubOpenParams(builder: Builder) {

    val uri = builder.uri
    val coverImage = builder.coverImage
    val bookId = builder.bookId
    val checkDetection = builder.checkDetection
    val colorPrimary = builder.colorPrimary
    val activity = builder.activity
    val userKey = builder.userKey
    val showStartupPopup = builder.showStartupPopup
    val expireDate = builder.expireDate
    val checkExpire = builder.checkExpire
    /**
     * Only activity is required; every other option stays null, false or 0 until it is assigned.
     */
    class Builder(val activity: BookCoverActivity) {
        var uri: Uri? = null
        var coverImage: String? = null
        var bookId: String? = null
        var checkDetection: Boolean = false
        var colorPrimary: String? = null
        var userKey: String? = null
        var showStartupPopup: Boolean = false
        var expireDate: Long = 0
        var checkExpire: Boolean = false
    }
}
