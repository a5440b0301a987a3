/*
 * Routes observed values to one of six screens chosen by kind. A Boolean toggles
 * InformationActivity's loading view, a list ends FreeContentFragment's refresh, and a content
 * page updates ContentListActivity. A Long count fills HomeFragment's result text, and a
 * bibliography response opens the all-books list from BookDetailsFragment. Any other kind passes a
 * Float progress to TtsDialogFragment. The target and the value are cast in each branch, so a kind
 * paired with the wrong target or value type throws ClassCastException.
 */
package app.information

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.Navigator
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.filter.FreeContentFragment
import app.home2.HomeFragment
import app.speech.TtsDialogFragment
import app.ui.showMessage
import app.ui.showToast
import app.util.format.formatDuration
import com.telvatix.elibrary.android.features.contents.ContentListActivity
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel

// `kind` picks which observer this instance serves.
internal class ContentActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val target = this.target
        when (this.kind) {
            0 -> {
                val it = p1 as Boolean
                val activity = target as InformationActivity
                // true shows the loading overlay, and false sets it to GONE so it takes no layout
                // space.
                if (it) {
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else {
                    activity.binding.loadingView.visibility = View.GONE
                }
                return
            }
            1 -> {
                p1 as List<*>
                (target as FreeContentFragment).binding?.refreshLayout?.isRefreshing = false
                return
            }
            2 -> {
                val it = p1 as ResponseModel<ContentsLastKeyStringResponseModel>?
                val activity = target as ContentListActivity
                if (it?.status == true) {
                    // A true status hands the page data to applyContents. A false or null status
                    // shows the server message if there is one, and a null response does nothing.
                    ContentListActivity.applyContents(activity, it.data)
                } else {
                    it?.message?.let { m -> activity.showToast(m) }
                }
                return
            }
            3 -> {
                val it = p1 as Long
                // Only counts above 60 are shown. For example, 61 is formatted with formatDuration
                // and the result layout is made visible, while 60 leaves both unchanged.
                if (it > 60) {
                    (target as HomeFragment).let { home ->
                        home.binding?.countText?.text = formatDuration(it)
                        home.binding?.resultLayout?.visibility = View.VISIBLE
                    }
                }
                return
            }
            4 -> {
                // Unlike the BookDetailsFragment branches of the other handlers, this one passes
                // the publisher id, or an empty string when it is absent, along with fixed false
                // flags.
                val it = p1 as ResponseModel<BibResponseModel?>?
                if (it?.status == true) {
                    (target as BookDetailsFragment).let { bd ->
                        it.data?.let { data ->
                            bd.requireActivity().let { act ->
                                act as? AppCompatActivity
                            }?.let { act ->
                                Navigator.openBibAllBooksDefaults(act, data, AvailabilityType.BIBLIOGRAPHY, it.data!!.title, null, null, null, bd.content?.publisherId ?: "", null, null, null, null, false, false)
                            }
                        }
                        bd.bookDetailsVm.clearListBooksResponse()
                    }
                } else {
                    it?.message?.let { m ->
                        (target as BookDetailsFragment).showMessage(m)
                    }
                }
                return
            }
            else -> {
                val it = p1 as Float
                (target as TtsDialogFragment).updateProgress(it)
                return
            }
        }
    }
}
