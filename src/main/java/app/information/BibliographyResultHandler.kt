/*
 * Dispatches observed results to one of five screens, chosen by the kind given at construction.
 * Kind 0 handles a save-status pair for InformationActivity, kind 1 a list for
 * FreeContentFragment, and kind 2 a Long count for HomeFragment. Kind 3 takes a Boolean for
 * LibraryFragment, and any other kind takes a bibliography response for BookDetailsFragment. Each
 * branch casts both the target and the incoming value to its own expected types, so a kind paired
 * with the wrong target or value throws ClassCastException.
 */
package app.information

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.Navigator
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.filter.FreeContentFragment
import app.home2.HomeFragment
import app.library.viewmodel.LibraryFragment
import app.ui.showMessage
import app.ui.showToast
import app.util.format.formatDuration
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel

// `kind` picks which observer this instance serves.
internal class BibliographyResultHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // A null pair is ignored, and only the second element, the status model, is read.
                val it = p1 as Pair<*, StatusResponseModel>?
                if (it == null) return
                val b = it.second
                val target = this.target as InformationActivity
                // status is a nullable Boolean, so null counts as failure and falls to the message
                // branch.
                if (b.status == true) {
                    target.showToast(target.getString(R.string.successfully_saved_the_information))
                    // -1 is Activity.RESULT_OK, which reports success to the caller before the
                    // screen closes.
                    target.setResult(-1)
                    target.finish()
                } else {
                    b.message?.let { msg -> target.showToast(msg) }
                }
                return
            }
            1 -> {
                p1 as List<*>
                (this.target as FreeContentFragment).binding?.refreshLayout?.isRefreshing = false
                return
            }
            2 -> {
                val it = p1 as Long
                // Only values above 60 are shown. For example, 61 is formatted into
                // magazineCountText and the magazine layout is made visible, while 60 leaves both
                // unchanged.
                if (it > 60) {
                    (this.target as HomeFragment).let { home ->
                        home.binding?.magazineCountText?.text = formatDuration(it)
                        home.binding?.magazineResultLayout?.visibility = View.VISIBLE
                    }
                }
                return
            }
            3 -> {
                val it = p1 as Boolean
                (this.target as LibraryFragment).binding.refreshLayout.isRefreshing = it
                return
            }
            else -> {
                val it = p1 as ResponseModel<BibResponseModel?>?
                val target = this.target as BookDetailsFragment
                if (it?.status == true) {
                    // The title falls back to the category name when the fragment is loaded, and
                    // to the subcategory name otherwise. For example, a null title with isLoaded
                    // true passes content.categoryName.
                    it.data?.let { data ->
                        target.requireActivity().let {
                            it as? AppCompatActivity
                        }?.let { act ->
                            Navigator.openBibAllBooksDefaults(act, data, AvailabilityType.EQUIPMENT, it.data!!.title ?: if (target.isLoaded) target.content?.categoryName else target.content?.subcategoryName, null, null, null, null, target.content?.deweyType, target.content?.dewey, target.content?.categoryId, target.content?.subcategoryId, target.isLoaded, target.isLoading)
                        }
                    }
                    // The list-books response is cleared only on success, after navigation has
                    // been started.
                    target.bookDetailsVm.clearListBooksResponse()
                } else {
                    it?.message?.let { m -> target.showMessage(m) }
                }
                return
            }
        }
    }
}
