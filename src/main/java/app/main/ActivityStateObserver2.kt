package app.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import app.util.format.dpToPx

/**
 * Shared observer for activity state:
 *   kind=0 → MainActivity loading: show the progress bar or hide loading
 *   kind=1 → OnboardingActivity loading: show or hide loading
 *   kind=2 → RegisterNoLocationActivity: passes the trimmed text to the register view model
 *   kind=3 → CatalogContentsActivity: shows or hides the header view and adjusts list padding
 *   kind=4 → HistoryActivity: fills the adapter while a refresh is pending
 *   else   → PodcastDetailsActivity loading: show the progress bar or hide it
 */
internal class ActivityStateObserver2(
    private val kind: Int,
    private val target: AppCompatActivity,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val activity = target

        // Each kind expects its own activity as target; a mismatched target throws on the cast.
        when (kind) {
            0 -> {
                // Main loading observer
                val show = (data as Boolean?) == true
                val m = activity as MainActivity
                if (show) {
                    m.binding.loadingBookmark.visibility = View.VISIBLE
                } else {
                    m.hideLoading()
                }
            }
            1 -> {
                // Onboarding loading observer
                val visible = data as Boolean
                val q = activity as OnboardingActivity
                if (visible) {
                    q.showLoading()
                } else {
                    q.hideLoading()
                }
            }
            // Surrounding whitespace is trimmed before the staff id reaches the view model; a null
            // value throws.
            2 -> {
                // RegisterNoLocation observer: `it` is a String value.
                val staffId = data as String
                (activity as RegisterNoLocationActivity).registerVm.setStaffId(staffId.trim())
            }
            3 -> {
                // Show or hide the header view and adjust list padding
                val show = (data as Boolean?) == true
                val bindingA = activity as CatalogContentsActivity
                if (show) {
                    bindingA.binding.header.root.visibility = android.view.View.VISIBLE
                    val rv = bindingA.binding.list
                    // Bottom padding is 72 dp with the header shown (64 + 8) and 8 dp without,
                    // converted to pixels.
                    rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, dpToPx(64 + 8))
                } else {
                    bindingA.binding.header.root.visibility = android.view.View.GONE
                    val rv = bindingA.binding.list
                    rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, dpToPx(8))
                }
            }
            4 -> {
                val itemList = data as List<*>?
                val ac = activity as HistoryActivity
                // Updates are ignored unless a refresh was requested; the flag is cleared after
                // one update, even when the list is null.
                if (!ac.pendingRefresh) return
                if (itemList != null) {
                    // The cast is unchecked, so element types are not verified here.
                    @Suppress("UNCHECKED_CAST")
                    ac.historyAdapter.setItems(itemList as List<ContentModel>)
                }
                ac.pendingRefresh = false
            }
            else -> {
                // A null value throws on this non-nullable cast.
                val show = data as Boolean
                val a = activity as PodcastDetailsActivity
                if (show) {
                    a.binding.progressBar.visibility = View.VISIBLE
                } else {
                    a.hideProgress()
                }
            }
        }
    }
}
