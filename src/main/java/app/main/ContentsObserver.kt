/*
 * Routes a value either to MainActivity or to PlaybackNotificationService depending on kind,
 * casting the held context to match. Kind 0 takes a response model: on success it opens the free
 * contents list through Navigator and then clears the free-books job, and on failure it shows the
 * response message. Other kinds take a playback position and seek within the current media item.
 */
package app.main

import android.content.ContextWrapper
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.content.AvailabilityType
import app.playback.notification.PlaybackNotificationService
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentsObserver(
  val context: ContextWrapper,
  val kind: Int
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val responseModel = p1 as ResponseModel<*>?
        with(context as MainActivity) {
          if (responseModel?.status == true) {
            (responseModel?.data as ContentsResponseModel?)?.let {
              Navigator.openAllBooks(this, it, AvailabilityType.FREE, null, false)
            }

            // The clear is launched on the view model's scope with the Main dispatcher, so it is
            // cancelled together with the view model.
            libraryVm.viewModelScope.launch(Dispatchers.Main) {
              libraryVm.clearListBooksFreeResponseJob()
            }
          } else {
            responseModel?.message?.let { showToast(it) }
          }
        }
      }

      else -> {
        val playerPosition = p1 as Long?
        with(context as PlaybackNotificationService) {
          with(player) {
            val duration = getDuration()
            // A null position throws NullPointerException here.
            val position = playerPosition!!
            // Seeks only for positions inside 0..duration inclusive; for example, with a
            // duration of 5000, a position of 6000 is ignored.
            if (position in 0L..duration) {
              seekTo(currentMediaItemIndex, position)
            }
          }
        }
      }
    }
  }
}
