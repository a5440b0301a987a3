/*
 * Copies every completed edit of a text field into the activity's view model password, which
 * ChangePasswordCoroutine reads when building its request; the other two hooks do nothing.
 */
package app.password

import android.text.Editable
import android.text.TextWatcher
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity

class PasswordTextWatcher(val activity: ChangePasswordActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            activity.changePasswordVm.password.value = toString()
        }
    }
}
