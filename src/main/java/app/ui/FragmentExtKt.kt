@file:JvmName("FragmentExtKt")

package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity

/**
 * These helpers do nothing when the fragment is detached, where requireActivity would throw, or
 * when the activity is not an AppCompatActivity.
 */
fun Fragment.showViewInActivity(view: View) {
    if (isAdded) (requireActivity() as? AppCompatActivity)?.hideKeyboard(view)
}

fun Fragment.isDarkModeFragment(): Boolean = requireContext().isDarkMode()

fun Fragment.showViewMessage(view: View) {
    if (isAdded) (requireActivity() as? AppCompatActivity)?.showKeyboard(view)
}

fun Fragment.showMessageRes(messageRes: Int) {
    if (isAdded) (requireActivity() as? AppCompatActivity)?.showToast(stringId = messageRes)
}

fun Fragment.showMessage(message: String) {
    if (isAdded) (requireActivity() as? AppCompatActivity)?.showToast(message = message)
}

// The same messages for callers that pass the fragment as an argument.
@JvmName("showMessageOn")
fun showMessage(fragment: Fragment, message: String) = fragment.showMessage(message)

@JvmName("showMessageResOn")
fun showMessageRes(fragment: Fragment, messageRes: Int) = fragment.showMessageRes(messageRes)

@JvmName("isDarkModeFragmentOf")
fun isDarkModeFragment(fragment: Fragment): Boolean = fragment.isDarkModeFragment()

/** The toast of [showMessage] for Java callers that pass the fragment as an argument. */
fun showToast(fragment: Fragment, message: String) = fragment.showMessage(message)

/**
 * A tap on the kiosk search screen outside the inputs: hides the soft keyboard of [view], or of
 * the focused view when [view] is null. Nothing happens while the fragment is detached.
 */
fun handleClick(fragment: Fragment, view: View?) {
    if (fragment.isAdded) (fragment.requireActivity() as? AppCompatActivity)?.hideKeyboard(view)
}
