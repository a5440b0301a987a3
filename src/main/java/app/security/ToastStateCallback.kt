/*
 * Keeps ToastState in step with the toast. Showing sets the flag, and hiding clears the flag and
 * both stored references.
 */
package app.security

import android.widget.Toast

class ToastStateCallback : Toast.Callback() {

    override fun onToastHidden() {
        ToastState.isToastShowing = false
        ToastState.currentToast = null
        ToastState.toastCallback = null
    }

    override fun onToastShown() {
        ToastState.isToastShowing = true
    }
}
