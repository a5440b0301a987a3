/*
 * Holds process-wide toast state that ToastStateCallback updates as toasts show and hide.
 */
package app.security

import android.widget.Toast

object ToastState {
    var currentToast: Toast? = null

    var toastCallback: Toast.Callback? = null

    var isToastShowing: Boolean = false
}
