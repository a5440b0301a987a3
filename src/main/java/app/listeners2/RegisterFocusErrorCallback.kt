/*
 * Refocuses the registration input named by the form's errorField whenever this callback receives
 * false, and leaves focus alone on true.
 */
package app.listeners2

import android.util.Log
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.register.RegisterActivity
import app.ui.showToast

class RegisterFocusErrorCallback(
    private val activity: RegisterActivity,
    viewModel: RegisterViewModel
) : (Boolean) -> Unit {

    override fun invoke(focused: Boolean) {
        if (focused) return

        // The form value is asserted non-null, so it must be set before a false value arrives or
        // the callback throws.
        val state = activity.registerVm.form.value!!

        // errorField codes 0 to 4 pick the input to refocus. Only code 1 also shows a toast.
        when (state.errorField) {
            0 -> activity.binding.etxtEmail.requestFocus()
            1 -> {
                activity.showToast(activity.getString(R.string.confirm_password_required))
                activity.binding.etxtPassword.requestFocus()
            }
            2 -> activity.binding.etxtConfirmPassword.requestFocus()
            3 -> activity.binding.etxtName.requestFocus()
            4 -> activity.binding.etxtStaffId.requestFocus()
            else -> Log.d(RegisterViewModel::class.simpleName, "-> Not implement yet")
        }
    }
}
