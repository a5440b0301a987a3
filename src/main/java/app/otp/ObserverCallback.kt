/*
 * Routes values from observed sources to screens, and kind decides both how the value is cast and
 * which owner type it expects. If kind and owner do not match, the unchecked casts throw
 * ClassCastException. Kind 0 shows or hides the OtpActivity loading view. Kind 1 turns a download
 * fraction into a percentage and pushes it to the matching row holder in five HomeFragment
 * adapters. Any other kind opens the bibliography book list from a BookDetailsFragment response,
 * or shows the response's error message.
 */
package app.otp

import android.view.View
import app.activity.Navigator
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.home2.DownloadProgress
import app.home2.EbookProgressAction
import app.home2.HomeFragment
import app.home2.MagazineProgressUpdater
import app.home2.UpdateProgressCoroutine
import app.home2.UpdateProgressJob
import app.ui.showMessage
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * Single-argument observer callback; [kind] selects the owner ([OtpActivity], [HomeFragment]
 * or [BookDetailsFragment]) and how the observed value is handled.
 */
class ObserverCallback(
  private val kind: Int,
  private val owner: Any,
) : Function1<Any?, Unit> {

  override fun invoke(response: Any?) {
    when (kind) {
      0 -> {
        val resource = response as Boolean
        val activity = owner as OtpActivity
        // True only makes the loading view visible; false goes through hideProgress instead of
        // setting the visibility directly.
        if (resource) {
          activity.binding.loadingView.visibility = View.VISIBLE
        } else {
          activity.hideProgress()
        }
      }
      1 -> {
        val downloadProgress = response as DownloadProgress
        // An empty licenseId or a progress of zero or less is ignored, so a download that has not
        // started yet never reaches the adapters.
        if (downloadProgress.licenseId.isNotEmpty() && downloadProgress.progress > 0f) {
          val fragment = owner as HomeFragment
          val licenseId = downloadProgress.licenseId
          val progress = downloadProgress.progress

          // The same licenseId is checked against every adapter. An update reaches an adapter only
          // if that adapter has a holder for the id and also lists the id among its active
          // downloads.
          fragment.memberBooksAdapter.apply {
            if (progress <= 1f) {
              // The fraction is truncated to a whole percent. For example, 0.456 becomes 45.6 and
              // then 45, while 1.0 gives 100. Values above 1 fail the check above and are skipped.
              val progressInt = (progress * 100).toInt()
              val holder = holderMap[licenseId]
              val hasItem = downloads.any { it.licenseId == licenseId }

              if (holder != null && hasItem) {
                // Each update starts a fresh coroutine in a new MainScope, which runs on the main
                // dispatcher, so the holder's views are touched on the UI thread.
                MainScope().launch(block = UpdateProgressCoroutine(holder, progressInt))
              }
            }
          }

          fragment.memberMagazinesAdapter.apply {
            if (progress <= 1f) {
              val progressInt = (progress * 100).toInt()
              val holder = holdersById[licenseId]
              val hasItem = downloads.any { it.licenseId == licenseId }

              if (holder != null && hasItem) {
                MainScope().launch { MagazineProgressUpdater(holder, progressInt).update() }
              }
            }
          }

          fragment.memberNewspapersAdapter.apply {
            if (progress <= 1f) {
              val progressInt = (progress * 100).toInt()
              val holder = holdersById[licenseId]
              val hasItem = downloads.any { it.licenseId == licenseId }

              if (holder != null && hasItem) {
                MainScope().launch { UpdateProgressJob(holder, progressInt).invokeSuspend() }
              }
            }
          }

          fragment.memberVideosAdapter.apply {
            if (progress <= 1f) {
              val progressInt = (progress * 100).toInt()
              val holder = holdersByLicenseId[licenseId]
              // This adapter tracks its active downloads in pendingDownloads rather than
              // downloads, and it looks holders up by holdersByLicenseId.
              val hasItem = pendingDownloads.any { it.licenseId == licenseId }

              if (holder != null && hasItem) {
                MainScope().launch { EbookProgressAction(holder, progressInt).run() }
              }
            }
          }

          fragment.memberPodcastsAdapter.apply {
            if (progress <= 1f) {
              val progressInt = (progress * 100).toInt()
              val holder = holdersById[licenseId]
              // Podcasts check downloadingItems and reuse the same UpdateProgressCoroutine block
              // as the books adapter.
              val hasItem = downloadingItems.any { it.licenseId == licenseId }

              if (holder != null && hasItem) {
                MainScope().launch(block = UpdateProgressCoroutine(holder, progressInt))
              }
            }
          }
        }
      }
      else -> {
        val response = response as ResponseModel<*>?
        val fragment = owner as BookDetailsFragment
        // A null response has a null status, so it falls to the else branch, and there the null
        // message means nothing is shown.
        if (response?.status == true) {
          (response.data as BibResponseModel?)?.let { bibModel ->
            (fragment.requireActivity() as? AppCompatActivity)?.also { activity ->
              val writerContentType = fragment.content?.contentType
              // Only the exact contentType "bibliography" selects BIBLIOGRAPHY. Any other value,
              // including a null content, selects EQUIPMENT.
              val availabilityType: AvailabilityType = if (writerContentType == "bibliography") {
                AvailabilityType.BIBLIOGRAPHY
              } else {
                AvailabilityType.EQUIPMENT
              }
              // This casts response.data again and gives the same object as bibModel.
              val bibTitle = (response.data as BibResponseModel).title
              // The same contentType test decides the tag. A bibliography passes contentTitle, and
              // everything else passes contentSubtitle.
              val clickPayload: String? = if (fragment.content?.contentType == "bibliography") {
                fragment.contentTitle
              } else {
                fragment.contentSubtitle
              }
              Navigator.openBibAllBooksDefaults(
                activity = activity,
                model = bibModel,
                type = availabilityType,
                title = bibTitle,
                tagId = clickPayload
              )
            }
          }
          // This runs on every successful status, even when data is null or the activity is not
          // AppCompatActivity and nothing was opened.
          fragment.bookDetailsVm.clearListBooksResponse()
        } else {
          // A failed status with no message shows nothing at all.
          response?.message?.also {
            fragment.showMessage(it)
          }
        }
      }
    }
  }
}
