/*
 * Shows a paged list of kiosk contents. onCreate reads the intent extras, queues the first
 * pagination key in KioskViewModel and hands the initial items to ContentFragment. onLoadMore and
 * onRefresh pick a view model fetch from pageType and share the same response handling: pass the
 * non-null items to the listener, then store the returned lastEvaluatedKey or clear it when none
 * comes back. A content click resolves an availability type, calls kioskVm.openContent and shows a
 * BookDetailFragment with the result. pageType and initialContents are set only in onCreate, and
 * both paging callbacks read them.
 */
package com.telvatix.elibrary.android.features.kiosk

import databinding.KioskContentListBinding
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.content.AvailabilityType
import app.filter.BookDetailFragment
import app.kiosk.KioskViewModel
import app.kiosk.KioskViewModelFactory
import app.kiosk.content.ContentFragment
import app.ui.getParcelableArrayListCompat
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import app.ui.showToast
import com.telvatix.components.android.base.BaseActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

class KioskContentListActivity : BaseActivity() {
    lateinit var binding: KioskContentListBinding
    lateinit var kioskVm: KioskViewModel
    /**
     * Chooses the fetch in onLoadMore and onRefresh; a null or unrecognised value falls to the
     * else branch, which hands back initialContents.
     */
    var pageType: String? = null
    /**
     * Holds the first page for the fragment, and its first element supplies publisherId or
     * categoryId for the Publisher and PinCategory fetches.
     */
    var initialContents: ArrayList<ContentModel>? = null
    var pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KioskContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        kioskVm = ViewModelProvider(this, KioskViewModelFactory()).get(KioskViewModel::class.java)

        // Read the incoming intent extras
        intent?.extras?.let { bundle ->


            // 1. Capture Initial Contents (The items on the first page)
            bundle.getParcelableArrayListCompat("initial-contents", ContentModel::class.java)?.let {
                // Left null when the extra is missing, so the fragment is then created without
                // arguments.
                initialContents = it
            }

            // 2. Capture the Title for the header
            bundle.getString("page-title")?.let { pageTitle = it }

            // 3. Capture the Page Type (e.g., 'Available', 'Trend')
            bundle.getString("content-list-page-type")?.let { pageType = it }

            // 4. Capture the initial LastEvaluatedKey string for pagination
            bundle.getString("initial-last-evaluated-string")?.let { lastKey ->
                kioskVm.viewModelScope.launch(Dispatchers.Main) {
                    // Launched on the view model scope, so the key is stored by a coroutine rather
                    // than before the next line runs.
                    kioskVm.backupLastEvaluatedKey(lastKey)
                }
            }
        }

        // Set the header title
        binding.titleView.text = pageTitle ?: ""

        // Apply the primary colour to the status bar
        val colorPrimaryHex = SessionPrefs.getPreference("pref_color_primary")
        // The non-null assertion throws if the stored preference does not parse as a hex colour.
        setStatusBarColor2(colorPrimaryHex.parseHexColor()!!)

        // 5. Pass the non-null initial contents, if any, to ContentFragment
        supportFragmentManager.commit {
            val fragment = ContentFragment().apply {
                // Arguments are set only when at least one non-null item remains, e.g. [a, null]
                // becomes [a] while [null] leaves arguments unset.
                initialContents?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { list ->
                    arguments = Bundle().apply {
                        putString("page-type", null)
                        putParcelableArrayList(
                            "kiosk-content-list-initial-data",
                            ArrayList(list)
                        )
                    }
                }
            }

            replace(
                /* containerViewId = */ R.id.content_fragment_container,
                /* fragment = */ fragment
            )
        }
    }
    /**
     * Any null, empty or unrecognised licenseType resolves to RENT, e.g. licenseType "" gives
     * RENT.
     */
    override fun onContentClicked(
        model: ContentModel?,
        list: List<String>?,
        view: View?,
        addBtnClicked: List<String>?
    ) {
        // Resolve the availability type from the license type, defaulting to RENT
        val availabilityType = model?.licenseType
            ?.takeIf { it.isNotEmpty() }
            ?.let { AvailabilityType.BY_LABEL[it] }
            ?: AvailabilityType.RENT

        // A missing contentId is sent as an empty string and a missing contentType as "ebook"; the
        // trailing lambda receives the loaded model.
        kioskVm.openContent(
            model?.contentId ?: "",
            model?.contentType ?: "ebook",
            availabilityType
        ) { bookModel ->
            // Show the content details
            BookDetailFragment().apply {
                val bundle = Bundle()
                // BookDetailFragment finds the loaded model under the "content-details" key.
                bundle.putParcelable("content-details", bookModel)
                arguments = bundle
            }.show(supportFragmentManager, BookDetailFragment::class.java.simpleName)
        }
    }

    /**
     * Loads more contents for the current page type.
     */
    override fun onLoadMore(
        currentPageIndex: Int,
        onLoadMoreListener: ((List<ContentModel>?) -> Unit)?
    ) {

        // Delivers the loaded contents, then stores or clears the pagination key
        val responseHandler: (ResponseModel<ContentsLastKeyStringResponseModel>?) -> Unit = { responseModel: ResponseModel<ContentsLastKeyStringResponseModel>? ->
            try {
                // Only a response with status true is treated as data; anything else shows its
                // message as a toast, if it has one.
                if (responseModel?.status == true) {
                    // If data is null the item step is skipped, and lastEvaluatedKey is then null
                    // too, so the stored key is cleared.
                    val dataModel = responseModel.data as ContentsLastKeyStringResponseModel?
                    dataModel?.ebooks?.let { itemList ->
                        val resultList = itemList.filterNotNull().toMutableList()
                        // Null entries are dropped first, e.g. [a, null, b] reaches the listener
                        // as [a, b]; when ebooks itself is null the listener is not called.
                        onLoadMoreListener?.invoke(resultList)
                    }
                    (responseModel.data as ContentsLastKeyStringResponseModel?)?.lastEvaluatedKey?.let { key ->
                        kioskVm.viewModelScope.launch(Dispatchers.Main) {
                            // A returned key is stored for the next page; a missing key clears the
                            // stored one.
                            kioskVm.backupLastEvaluatedKey(key)
                        }
                    } ?: kioskVm.viewModelScope.launch(Dispatchers.Main) {
                        kioskVm.clearBackupLastEvaluatedKey()
                    }
                } else {
                    responseModel?.message?.let { showToast(it) }
                }
            } catch (ex: Throwable) {
                // Any exception in the handler is printed and swallowed, so the listener may never
                // be called for that request.
                ex.printStackTrace()
            }
        }

        // The page type picks the request; an unmatched type skips the network and hands
        // initialContents back as the next page.
        when (pageType) {
            "Available" -> kioskVm.fetchCategories(callback = responseHandler)

            "Trend" -> kioskVm.fetchStringIdOverviews(callback = responseHandler)
            "Publisher" -> {
                // Uses the publisher of the first initial item, or an empty id when there are no
                // initial items.
                val publisherId = initialContents?.firstOrNull()?.publisherId ?: ""
                kioskVm.fetchOverviewsById(publisherId, callback = responseHandler)
            }
            "PinCategory" -> {
                // Uses the category of the first initial item, converted to Int, or 0 when there
                // are no initial items.
                val categoryId = initialContents?.firstOrNull()?.categoryId?.toInt() ?: 0
                kioskVm.fetchOverviews(categoryId, callback = responseHandler)
            }


            else -> onLoadMoreListener?.invoke(initialContents)
        }
    }

    /**
     * Clears the pagination key and reloads the contents for the current page type.
     */
    override fun onRefresh(
        currentPageIndex: Int,
        onRefreshListener: ((List<ContentModel>?) -> Unit)?
    ) {
        // Queues clearing of the stored pagination key before the refresh request is made.
        kioskVm.viewModelScope.launch(Dispatchers.Main) { kioskVm.clearBackupLastEvaluatedKey() }

        // Same response handling as onLoadMore
        val responseHandler: (ResponseModel<ContentsLastKeyStringResponseModel>?) -> Unit = { responseModel: ResponseModel<ContentsLastKeyStringResponseModel>? ->
            try {
                if (responseModel?.status == true) {
                    (responseModel.data as ContentsLastKeyStringResponseModel?)
                        ?.ebooks
                        ?.let { itemList ->
                            val resultList = itemList.filterNotNull().toMutableList()
                            // Same filtering as in onLoadMore: null entries are removed before the
                            // refresh listener receives the list.
                            onRefreshListener?.invoke(resultList)
                        }
                    (responseModel.data as ContentsLastKeyStringResponseModel?)?.lastEvaluatedKey?.let { key ->
                        kioskVm.viewModelScope.launch(Dispatchers.Main) {
                            kioskVm.backupLastEvaluatedKey(key)
                        }
                    } ?: kioskVm.viewModelScope.launch(Dispatchers.Main) {
                        kioskVm.clearBackupLastEvaluatedKey()
                    }
                } else {
                    responseModel?.message?.let { showToast(it) }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }


        // Same mapping as onLoadMore; the unmatched case returns initialContents unchanged as the
        // refreshed list.
        when (pageType) {
            "Available" -> kioskVm.fetchCategories(callback = responseHandler)
            "Trend" -> kioskVm.fetchStringIdOverviews(callback = responseHandler)
            "Publisher" -> {
                val publisherId = initialContents?.firstOrNull()?.publisherId ?: ""
                kioskVm.fetchOverviewsById(publisherId, callback = responseHandler)
            }
            "PinCategory" -> {
                // Falls back to 0 when there are no initial contents to take a category from.
                val categoryId = initialContents?.firstOrNull()?.categoryId?.toInt() ?: 0

                kioskVm.fetchOverviews(categoryId, callback = responseHandler)
            }




            else -> onRefreshListener?.invoke(initialContents)
        }
    }

}
