/*
 * Single-argument callback whose kind field chooses the screen to update from p1. Kind 0 shows or
 * hides MainActivity's loading state, and kind 1 toggles AddProfileActivity's progress view. Kind
 * 2 stops HomeFragment's swipe refresh once a content response arrives. Any other kind toggles
 * BookDetailsFragment's progress bar.
 */
package app.main

import android.view.View
import app.bookdetails.BookDetailsFragment
import app.home2.HomeFragment
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.AddProfileActivity
import com.telvatix.elibrary.android.model.response.GetNewContentResponseModel
import kotlin.jvm.internal.Lambda

class UiCallback(val target: Any?, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 and the default branch cast p1 to a non-null Boolean and throw on null, while
            // kind 1 treats null as not processing.
            0 -> (p1 as Boolean).let { isLoading ->
                val activity = target as MainActivity
                if (isLoading) {
                    activity.showLoading()
                } else {
                    activity.hideLoading()
                }
            }
            1 -> (p1 as Boolean?).let {
                val isProcessing = it == true
                val activity = target as AddProfileActivity
                if (isProcessing) {
                    activity.binding.progress.visibility = View.VISIBLE
                } else {
                    activity.binding.progress.visibility = View.GONE
                }
            }
            2 -> (p1 as GetNewContentResponseModel?).let {
                // A null response leaves the refresh indicator running, and a missing binding is
                // skipped.
                if (it != null) {
                    (target as HomeFragment).binding?.swipeRefreshLayout?.isRefreshing = false
                }
            }
            else -> (p1 as Boolean).let { isLoading ->
                val fragment = target as BookDetailsFragment
                if (isLoading) {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                } else {
                    fragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
