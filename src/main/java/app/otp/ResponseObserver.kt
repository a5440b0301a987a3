/*
 * Routes observed values to five owners, and kind selects the cast and the owner type. Kind 0
 * finishes OtpActivity with the member id, reference code and OTP as its result. Kind 1 stores the
 * member shelf in HomeFragment and writes the daily reading goal into the section title. Kind 2
 * drives the BibHomeFragment refresh spinner, and kind 3 opens a writer's bibliography list from
 * BookDetailsFragment. Any other kind updates the TtsDialogFragment play state.
 */
package app.otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.activity.Navigator
import app.activity.clearViewModel
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.home2.HomeFragment
import app.library.viewmodel.BibHomeFragment
import app.speech.TtsDialogFragment
import app.ui.showMessage
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentMemberShelf
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import androidx.appcompat.app.AppCompatActivity

/**
 * Single-argument observer callback; [kind] selects the owner and how the observed value is
 * handled.
 */
class ResponseObserver(
  private val kind: Int,
  private val owner: Any,
) : Function1<Any?, Unit> {

  override fun invoke(response: Any?) {
    when (kind) {
      0 -> {
        // A null verification result is ignored, and the activity stays open.
        val response = response as VerifyOtpResponseModel?
        if (response != null) {
          val activity = owner as OtpActivity
          if (response.status == true) {
            response.data?.also {
              it.saveMemberData()
            }
            // The OTP view model is cleared before the activity finishes. Member data is saved
            // first, and only when data is present.
            clearViewModel(activity.otpVm)
            val bundle = Bundle()
            // The result bundle copies uid, referenceCode and otp from the activity under fixed
            // keys, and the calling screen reads it from the RESULT_OK intent.
            bundle.putString("otp-activity-key-member-id", activity.uid)
            bundle.putString("otp-activity-key-ref-code", activity.referenceCode)
            bundle.putString("otp-activity-key-otp", activity.otp)
            val intent = Intent()
            intent.putExtras(bundle)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
          } else {
            response.message?.also {
              activity.showToast(it)
            }
          }
        }
      }
      1 -> {
        val response = response as ContentMemberShelf?
          ?: return
        val fragment = owner as HomeFragment

        fragment.memberShelf = response
        // The goal is read back from mainVm.memberShelf, not from the response just stored, and it
        // falls back to 0 when that value or its readingGoal is absent.
        val readingGoal = fragment.mainVm.memberShelf.value?.readingGoal ?: 0
        // readingGoal / 60 gives the goal in minutes
        val totalMinutes = readingGoal / 60

        // Take 90 minutes: hours is 1 and minutes is 30, so both units are shown. 120 shows only
        // "2" with the hour text. At 1440 or more, only whole hours are kept, so 1500 gives 25
        // hours and the remaining minutes are dropped. Under 60, such as 45 or 0, only minutes are
        // shown.
        val formattedPickString = when {
          totalMinutes >= 1440 -> "${totalMinutes / 60} ${fragment.getString(R.string.text_hour)}"
          totalMinutes >= 60 -> {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            if (minutes == 0) {
              "$hours ${fragment.getString(R.string.text_hour)}"
            } else {
              val hourText = fragment.getString(R.string.text_hour)
              val minuteText = fragment.getString(R.string.text_minute)
              "$hours $hourText $minutes $minuteText"
            }
          }
          else -> "$totalMinutes ${fragment.getString(R.string.text_minute)}"
        }
        // The !! throws if the fragment's binding is null when the shelf arrives.
        fragment.binding!!.sectionTitle.text =
          fragment.getString(
            R.string.home_title_hint,
            formattedPickString + " /" + fragment.getString(R.string.text_of_day)
          )
      }
      2 -> {
        val response = response as Boolean
        val fragment = owner as BibHomeFragment

        fragment.binding.refreshLayout.isRefreshing = response
      }
      3 -> {
        val response = response as ResponseModel<*>?
        val fragment = owner as BookDetailsFragment
        if (response?.status == true) {
          (response.data as BibResponseModel?)?.let { bibModel ->
            (fragment.requireActivity() as? AppCompatActivity)?.also { activity ->
              Navigator.openBibAllBooksDefaults(
                activity = activity,
                model = bibModel,
                type = AvailabilityType.BIBLIOGRAPHY,
                title = (response.data as BibResponseModel).title,
                writerId = fragment.content?.writerId ?: "",
              )
            }
          }
          fragment.bookDetailsVm.clearListBooksResponse()
        } else {
          response?.message?.also {
            fragment.showMessage(it)
          }
        }
      }
      else -> {
        val response = response as Boolean
        val fragment = owner as TtsDialogFragment

        fragment.setPlayIcon(isPlaying = response)
        // Loading is hidden only when playback starts. False just switches the icon and leaves any
        // loading indicator as it is.
        if (response) {
          fragment.hideLoading()
        }
      }
    }
  }
}
