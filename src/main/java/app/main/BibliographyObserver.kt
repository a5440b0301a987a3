/*
 * Routes a value either to MainActivity or to PlaybackNotificationService depending on kind, and
 * casts the held context to the class that kind expects. On a successful response it passes the
 * bibliography data, together with the activity's notificationTitle and setNotificationData, to
 * Navigator, then clears the library book list.
 */
package app.main

import android.content.ContextWrapper
import app.activity.Navigator
import app.content.AvailabilityType
import app.playback.notification.PlaybackNotificationService
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Kind 0 opens the bibliography list on MainActivity. Any other kind takes a non-null Boolean, and
 * a null value throws; true calls player.seekToNext().
 */
class BibliographyObserver(
  val context: ContextWrapper,
  val kind: Int
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val responseModel = p1 as ResponseModel<*>?
        with(context as MainActivity) {
          if (responseModel?.status == true) {
            (responseModel?.data as BibResponseModel?)?.let {
              Navigator.openBibAllBooksDefaults(this, it, AvailabilityType.BIBLIOGRAPHY, notificationTitle, setNotificationData)
            }
            // This runs on every successful response, even when data is null, so the list is
            // cleared without navigating.
            libraryVm.clearListBooks()
          } else {
            responseModel?.message?.let { showToast(it) }
          }
        }
      }

      else -> {
        val isNext = p1 as Boolean
        if (isNext) {
          (context as PlaybackNotificationService).player.seekToNext()
        }
      }
    }
  }
}
