/*
 * Updates screens from view-model results by kind. Kind 0 handles the outcome of cancelling a
 * book: it shows a message and, on success, reloads client overviews and records the rental
 * change. Kind 1 toggles the main toolbar icons, and other kinds toggle the change-password
 * progress bar. The private extensions at the end give the bound views the names used here.
 */
package app.library.listeners

import android.view.View
import app.files.UserSessionPrefs
import app.ui.showMessage
import app.ui.showMessageRes
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity
import com.telvatix.utilities.android.models.ResponseModel
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import databinding.ActivityChangePasswordBinding
import databinding.MainActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewStateHandler(val id: Any, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val model = p1 as ResponseModel<*>?
                val succeeded = model?.status == true
                val fragment = id as HomeContentsFragment
                if (succeeded) {
                    fragment.showMessageRes(R.string.book_cancelled_successfully)
                    fragment.libraryVm.listClientOverviews()
                    // Stores in session prefs that rental state changed.
                    UserSessionPrefs.setRentalStateChanged(true)
                } else
                    model?.message?.let(fragment::showMessage)
                // Done for success and failure alike, after the message has been shown. Launching
                // in viewModelScope ties the work to that view model's lifetime.
                val bookDetailsVm = fragment.bookDetailsVm
                bookDetailsVm.viewModelScope.launch(Dispatchers.Main) {
                    bookDetailsVm.clearCanceling()
                }
            }
            1 -> {
                val isLoading = (p1 as Boolean?)!!
                val activity = id as MainActivity
                // While loading, both icons are GONE rather than INVISIBLE, so they also give up
                // their layout space.
                if (isLoading) {
                    activity.binding.iconTwo.visibility = View.GONE
                    activity.binding.iconOne.visibility = View.GONE
                } else {
                    activity.binding.iconTwo.visibility = View.VISIBLE
                    activity.binding.iconOne.visibility = View.VISIBLE
                }
            }
            else -> {
                // A null flag throws NullPointerException here.
                val isLoading = (p1 as Boolean?)!!
                val activity = id as ChangePasswordActivity
                if (isLoading) {
                    // The progress bar is visible only while loading and is removed from the
                    // layout otherwise.
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else
                    activity.binding.loadingView.visibility = View.GONE
            }
        }
    }
}

// The cancel result is held in the content detail response; clearing it drops the handled result.
private fun BookDetailsViewModel.clearCanceling() {
    contentDetailResponse.value = null
}

// The main screen's two toolbar icons, and the change-password screen's progress bar.
private val MainActivityBinding.iconOne get() = ivRefresh
private val MainActivityBinding.iconTwo get() = ivBack
private val ActivityChangePasswordBinding.loadingView get() = progressBar
