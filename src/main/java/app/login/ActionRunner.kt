/*
 * Zero-argument callback whose kind field picks the action. Kind 0 dismisses a
 * DeviceListDialogFragment. Any other kind runs CancelBookingCoroutine on the IO dispatcher for
 * the content shown in a PodcastDetailsActivity.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.bookdetails.CancelBookingCoroutine
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.login.DeviceListDialogFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * target must match kind, or the cast in invoke throws ClassCastException.
 */
class ActionRunner(val target: Any?, val kind: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> (target as DeviceListDialogFragment).let {
            it.dismiss()
        }
        else -> (target as PodcastDetailsActivity).let {
            val content = it.contentModel
            // Nothing is launched unless both a content model and its content id are present.
            if (content != null) {
                val contentId = content.contentId
                if (contentId != null) {
                    val podcastDetailsVm = it.podcastDetailsVm
                    // The job runs in the view model's scope, so it is cancelled when the view
                    // model is cleared, not when the activity goes away.
                    podcastDetailsVm.viewModelScope.launch(
                        Dispatchers.IO
                    ) { CancelBookingCoroutine(contentId, podcastDetailsVm).run() }
                }
            }
        }
    }
}
