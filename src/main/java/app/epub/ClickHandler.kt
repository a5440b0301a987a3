/*
 * Routes a click to one of three screens chosen by kind and casts target to the matching type, so
 * kind and target must agree or a ClassCastException follows. Kind 0 opens the font-family picker
 * in the EPUB reader, passing the font list, the current font and the color mode. Kind 1 copies
 * the barcode text shown in book details to the clipboard and confirms with a message. Any other
 * kind acts on video details according to the content's rental status: play, rent, download or
 * show expiry.
 */
package app.epub

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.activity.showExpiryDialog
import app.bookdetails.BookDetailsFragment
import app.bookdetails.PlaylistPlayerSetup
import app.bookdetails.VideoDetailsLaunchAction
import app.bookdetails.VideoPlaybackStarter
import app.bookdetails.bookingSuspendLambda
import com.telvatix.elibrary.android.R
import app.content.LoanAction
import app.content.MediaType
import app.dialog3.DialogUtils
import app.font.FontFamilyFragment
import org.readium.r2.shared.Enumerable
import app.ui.showMessage
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
    0 -> {
        val epub = target as EpubActivity
        val fontNames = epub.fonts
        // fontFamily must hold an Enumerable; its index preselects the font.
        val current = epub.epubSettings.userProperties.getByRef<Enumerable>("fontFamily").index
        val mode = epub.epubSettings.getAppearance()
        val args = Bundle().apply {
    putStringArray("font-list", fontNames)
    putInt("font-selected", current)
    putInt("current-color-mode", mode)
}
        val fontFragment = FontFamilyFragment().apply { arguments = args }
        epub.fontFragment = fontFragment
        epub.showFragment(fontFragment)
    }
    1 -> {
        val bookDetails = target as BookDetailsFragment
        // _bindingLT must already be set, or this throws.
        val barcodeText = (bookDetails._bindingLT!!.countText as TextView).text.toString()
        // Needs an attached fragment, because with a null context the non-null cast to
        // ClipboardManager throws.
        val clipboard = bookDetails.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Equipment Barcode", barcodeText))
        bookDetails.showMessage(bookDetails.getString(R.string.copied_to_clipboard))
    }
    else -> {
        val videoDetails = target as VideoDetailsActivity
        val playOnce = PlaylistPlayerSetup(videoDetails)
        // The rental status text is looked up in LoanAction.BY_LABEL. A missing status or an
        // unknown label falls back to RENT.
        val getByLabelResult = videoDetails.contentDetails?.rentalStatus?.let { LoanAction.BY_LABEL[it] }
        val action:(LoanAction) =
            getByLabelResult ?: LoanAction.RENT
        // purchaseState is set before any branch runs, so it holds the chosen action even when a
        // branch does nothing.
        videoDetails.purchaseState = action
        when (action) {
            // PLAY starts playback at once, with no dialog.
            LoanAction.PLAY -> playOnce()
            LoanAction.RENT -> {
                // RENT shows a confirm dialog whose text includes the view and download counts,
                // and passes VideoPlaybackStarter as the dialog's action.
                DialogUtils.showConfirmDialog(videoDetails, videoDetails.getString(R.string.rental_period),
                    videoDetails.getString(R.string
                    .please_confirm_that_you_want_to_rent_this_video, videoDetails.viewCount, videoDetails.downloadCount),
                    videoDetails.getString(R.string.yes), videoDetails.getString(R.string.no),
                    VideoPlaybackStarter(videoDetails))
            }
            LoanAction.DOWNLOAD -> {
                // DOWNLOAD does nothing when contentDetails or its contentId is null. Otherwise it
                // sets sourceTitle to the id and runs the booking with "Private" on the IO
                // dispatcher in the view model's scope.
                videoDetails.contentDetails?.let {
                    val contentId = it.contentId
                    if (contentId != null) {
                        videoDetails.sourceTitle = contentId
                        val viewModel = videoDetails.videoDetailsVm
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            bookingSuspendLambda(contentId, "Private", viewModel)
                        }
                    }
                }
            }
            else -> videoDetails.contentDetails?.let {
                showExpiryDialog(videoDetails, it.title!!, it.rentalPeriod!!,
                    MediaType.VIDEO, VideoDetailsLaunchAction(videoDetails))
            }
        }
    }
}
    }
}
