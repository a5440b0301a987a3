package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import g.g_2

/**
 * These helpers do nothing when the fragment is detached, where requireActivity would throw, or
 * when the activity is not a g_2.
 */
fun Fragment.showViewInActivity(view: View) {
    if (isAdded) (requireActivity() as? g_2)?.hideKeyboard(view)
}

fun Fragment.isDarkModeFragment(): Boolean = requireContext().isDarkMode()

fun Fragment.showViewMessage(view: View) {
    if (isAdded) (requireActivity() as? g_2)?.showKeyboard(view)
}

fun Fragment.showMessageRes(messageRes: Int) {
    if (isAdded) (requireActivity() as? g_2)?.showToast(messageRes = messageRes)
}

fun Fragment.showMessage(message: String) {
    if (isAdded) (requireActivity() as? g_2)?.showToast(message = message)
}
