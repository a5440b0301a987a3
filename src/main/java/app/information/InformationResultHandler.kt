/*
 * Routes observed results by kind. Kind 0 handles registration for InformationActivity, kind 1
 * applies a content page to ContentListActivity, and kind 2 shows a Long count on HomeFragment.
 * Kind 3 sets LibraryFragment's refresh indicator, and any other kind opens the bibliography list
 * from BookDetailsFragment. When registration succeeds with a user token, the member data is
 * saved, the reader banner is cached and the loading view is shown. DelayedFinishCoroutine then
 * runs on an IO coroutine; it waits and switches to the main thread to open the main screen and
 * finish. Casts happen in each branch, so a kind paired with a mismatched target throws.
 */
package app.information

import session.prefs.SessionPrefs
import app.ui.parseUserPayload

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.Navigator
import app.activity.cacheEbookReaderBanner
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.home2.HomeFragment
import app.library.viewmodel.LibraryFragment
import app.ui.showMessage
import app.ui.showToast
import app.util.format.formatDuration
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.contents.ContentListActivity
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// `kind` picks which observer this instance serves.
internal class InformationResultHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val it = p1 as ResponseModel<MemberDataModel?>?
                if (it == null) return
                val target = this.target as InformationActivity
                if (it.status == true) {
                    // The toast inserts the client name parsed from the stored authorization
                    // header; if parsing yields null, the name argument is null.
                    target.showToast(target.getString(R.string.successfully_registered, SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientName))
                    val md = it.data as MemberDataModel?
                    if (md?.userToken != null) {
                        val mdm = it.data as MemberDataModel?
                        mdm!!.saveMemberData()
                        target.informationVm.cacheEbookReaderBanner()
                        // The loading view stays visible through the delayed finish, covering the
                        // pause before navigation.
                        target.binding.loadingView.visibility = View.VISIBLE
                        CoroutineScope(Dispatchers.IO).launch {
                            target.DelayedFinishCoroutine()
                        }
                    } else {
                        target.setResult(-1)
                        target.finish()
                    }
                } else {
                    it.message?.let { msg -> target.showToast(msg) }
                }
                return
            }
            1 -> {
                val it = p1 as ResponseModel<ContentsLastKeyStringResponseModel>?
                val target = this.target as ContentListActivity
                if (it?.status == true) {
                    ContentListActivity.applyContents(target, it.data)
                } else {
                    it?.message?.let { m -> target.showToast(m) }
                }
                return
            }
            2 -> {
                val it = p1 as Long
                // Only counts above 60 are shown. For example, 61 fills bookCountText via
                // formatDuration and shows bookResultLayout, while 60 or less changes nothing.
                if (it > 60) {
                    (this.target as HomeFragment).let { home ->
                        home.binding?.bookCountText?.text = formatDuration(it)
                        home.binding?.bookResultLayout?.visibility = View.VISIBLE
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
                // This variant passes the content's dewey type, dewey and category id, but no
                // subcategory, and sets both flags to false.
                val it = p1 as ResponseModel<BibResponseModel?>?
                val target = this.target as BookDetailsFragment
                if (it?.status == true) {
                    it.data?.let { data ->
                        target.requireActivity().let {
                            it as? AppCompatActivity
                        }?.let { act ->
                            Navigator.openBibAllBooksDefaults(act, data, AvailabilityType.BIBLIOGRAPHY, it.data!!.title, null, null, null, null, target.content?.deweyType, target.content?.dewey, target.content?.categoryId, null, false, false)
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
