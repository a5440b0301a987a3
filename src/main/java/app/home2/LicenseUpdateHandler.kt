/*
 * Routes one callback value by kind: kind 0 handles a download ActionResult on the home screen,
 * and any other kind toggles the details screen's progress bar. Both a started and a failed
 * download first clear that license's download state from the five member adapters and launch one
 * IO coroutine per adapter to hide its progress. A started download then sets syncMode to
 * DOWNLOAD_CONTENT. A failed one shows its message and, unless the message is a timeout, passes
 * the license to deleteExpiredLicenseCoroutine. Both outcomes end by resetting homeVm's
 * returnResult on the main dispatcher.
 */
package app.home2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.response.GetNewContentResponseModel
import app.bookdetails.BookDetailsFragment
import app.download.ActionResult
import app.ui.showMessage
import app.main.deleteExpiredLicenseCoroutine
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LicenseUpdateHandler(
    private val owner: Fragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // kind 0: download result on the home screen; otherwise: loading indicator on the details screen
        when (kind) {
            0 -> {
                val result = p1 as ActionResult?
                if (result != null) {
                    val owner = owner as HomeFragment
                    val licenseId = result.licenseId

                    if (result.downloadStarted) {
                        owner.memberBooksAdapter.removeDownload(licenseId)
                        // Each launch builds its own CoroutineScope on Dispatchers.IO, so these
                        // jobs run independently of each other and are not tied to the fragment's
                        // or any view model's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberBooksAdapter, licenseId) }
                        owner.memberMagazinesAdapter.removeDownloadFor(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberMagazinesAdapter, licenseId) }
                        owner.memberNewspapersAdapter.removeDownload(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressJob(owner.memberNewspapersAdapter, licenseId).run() }
                        owner.memberVideosAdapter.removeDownload(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressSuspend(owner.memberVideosAdapter, licenseId).execute() }
                        owner.memberPodcastsAdapter.removeDownloading(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberPodcastsAdapter, licenseId) }
                        owner.syncMode = DetailState.DOWNLOAD_CONTENT
                    } else {
                        owner.memberBooksAdapter.removeDownload(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberBooksAdapter, licenseId) }
                        owner.memberMagazinesAdapter.removeDownloadFor(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberMagazinesAdapter, licenseId) }
                        owner.memberNewspapersAdapter.removeDownload(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressJob(owner.memberNewspapersAdapter, licenseId).run() }
                        owner.memberVideosAdapter.removeDownload(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressSuspend(owner.memberVideosAdapter, licenseId).execute() }
                        owner.memberPodcastsAdapter.removeDownloading(licenseId)
                        CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(owner.memberPodcastsAdapter, licenseId) }
                        // A null message is shown as an empty string, and that empty string also
                        // counts as not a timeout in the check below.
                        owner.showMessage(result.message ?: "")
                        // Locale.US keeps lowercasing independent of the device locale, so
                        // "Timeout" or "TIMEOUT" skip the deletion, while "Network error" or a
                        // null message lead to it.
                        if ((result.message ?: "").lowercase(Locale.US) != "timeout") {
                            // The model receives licenseId for both of its arguments.
                            val model = GetNewContentResponseModel.LicenseExpiredModel(licenseId, licenseId)
                            owner.mainVm.viewModelScope.launch(Dispatchers.IO) { owner.mainVm.deleteExpiredLicenseCoroutine(model) }
                        }
                    }
                    // This runs after either branch, on the main dispatcher in homeVm's scope, and
                    // leaves returnResult null.
                    owner.homeVm.viewModelScope.launch(Dispatchers.Main) { ClearDownloadStateJob(owner.homeVm).invokeSuspend() }
                }
            }
            else -> {
                // A null value throws here, because the cast is to a non-null Boolean.
                val visible = p1 as Boolean
                val owner = owner as BookDetailsFragment
                if (visible) {
                    owner.binding.progressBar.visibility = View.VISIBLE
                } else {
                    owner.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
