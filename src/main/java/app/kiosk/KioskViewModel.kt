/*
 * Keeps the kiosk screens' paging keys and LiveData results, and starts their background loads.
 * Each loader method launches one job or loader on Dispatchers.IO in viewModelScope and passes
 * this view model along, so those launches end when the view model is cleared. GetDashboardJob,
 * for example, uses the view model to set loading and dashboard on Main. Paging state sits in
 * nullable key fields that clearAllLastEvaluatedKey resets together. openContent picks a details
 * fetcher by type and availability.
 */
package app.kiosk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.AvailabilityType
import app.library.ClientPageData
import app.library.ContentSource
import app.library.SearchKeywordModel
import app.library.SearchModel
import app.library.PublisherModel
import app.filter.BookSelectionCallback
import com.telvatix.elibrary.android.features.kiosk.KioskActivity.EmptyListRefreshHandler
import com.telvatix.elibrary.android.features.kiosk.LastKeyEbooksMoreHandler
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.CategoriesResponse
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseStringIdModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KioskViewModel: ViewModel() {

    /**
     * Next-page helpers of the kiosk content list screen, one per page type. Each launches its
     * loader on Dispatchers.IO within viewModelScope, paged by the kept lastEvaluatedKey.
     */
    fun fetchCategories(callback: LastKeyEbooksMoreHandler) {
        // Despite the name, this starts RentableContentsLoader with no category, sort type or
        // order, passing only the callback.
        viewModelScope.launch(Dispatchers.IO) {
            RentableContentsLoader(null, null, null, this@KioskViewModel, callback).load()
        }
    }

    fun fetchOverviews(categoryId: Int, callback: LastKeyEbooksMoreHandler) {
        viewModelScope.launch(Dispatchers.IO) {
            // CategoryContentsFetch gets the category id, but its sort type, order and rentable
            // filter are null.
            CategoryContentsFetch(categoryId, null, null, null, this@KioskViewModel, callback).invoke()
        }
    }

    fun fetchOverviewsById(publisherId: String, callback: LastKeyEbooksMoreHandler) {
        viewModelScope.launch(Dispatchers.IO) {
            // listPublisherContents gets only the publisher id and callback; its category, sort,
            // order and rentable filter are all null.
            listPublisherContents(publisherId, null, null, null, null, callback)
        }
    }

    fun fetchStringIdOverviews(callback: LastKeyEbooksMoreHandler) {
        viewModelScope.launch(Dispatchers.IO) {
            // Starts TrendContentsLoader with no category, sort type or order, and the given
            // callback.
            TrendContentsLoader(null, null, null, this@KioskViewModel, callback).load()
        }
    }

    /** Runs [BackupLastEvaluatedKeyJob] for the key the content list screen was opened with. */
    suspend fun backupLastEvaluatedKey(key: String) = BackupLastEvaluatedKeyJob(this, key)()

    /** Runs [ClearBackupLastEvaluatedKeyJob]. */
    suspend fun clearBackupLastEvaluatedKey() = ClearBackupLastEvaluatedKeyJob(this)()

    /**
     * Paging cursors, each null when no key is held; clearAllLastEvaluatedKey sets every one of
     * them, plus lastSearchKey, back to null.
     */
    var lastEvaluatedKey: String? = null
    /**
     * This property and the backupLastEvaluatedKey(key) function share a name; Kotlin tells them
     * apart by call syntax, so renaming one does not rename the other.
     */
    var backupLastEvaluatedKey: String? = null
    var categoryLastEvaluatedKey: String? = null
    var magazineLastEvaluatedKey: String? = null
    var ebookLastEvaluatedKey: String? = null
    var searchLastEvaluatedKey: String? = null
    var overviewLastEvaluatedKey: String? = null
    var dashboardLastEvaluatedKey: String? = null
    var lastSearchKey: String? = null
    /**
     * Starts at false; GetDashboardJob sets it true before its request and false in its finally
     * block, both on Main.
     */
    val loading = MutableLiveData<Boolean>().apply { this.value = false }
    /**
     * These flags also start at false, the same effect as the apply form used for loading.
     */
    val categoriesLoading = MutableLiveData(false)
    val overviewsLoading = MutableLiveData(false)
    val searchLoading = MutableLiveData(false)
    /**
     * These result holders start with no value, so observers get nothing until a load posts one.
     */
    val overviews = MutableLiveData<ListOverviewsResponseModel>()
    val overviewsPage = MutableLiveData<ListOverviewsResponseModel>()
    val stringIdOverviews = MutableLiveData<ListOverviewsResponseStringIdModel>()
    val refreshing = MutableLiveData(false)
    val dashboardRefreshing = MutableLiveData(false)
    /**
     * GetDashboardJob posts its whole response here, error messages included, when it was given no
     * callback.
     */
    val dashboard = MutableLiveData<ResponseModel<ContentSource>>()
    val contentDetails = MutableLiveData<ResponseModel<ClientPageData>>()
    val categories = MutableLiveData<ResponseModel<CategoriesResponse>>()
    val categoriesPage = MutableLiveData<ResponseModel<CategoriesResponse>>()
    val searchResults = MutableLiveData<ResponseModel<SearchKeywordModel>>()

    fun clearAllLastEvaluatedKey() {
        // The reset runs in a coroutine on Main, so when this is called from Main it happens after
        // the call returns. A key read right after the call can still hold its old value, and
        // nothing is reset if viewModelScope was already cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            lastEvaluatedKey = null
            backupLastEvaluatedKey = null
            categoryLastEvaluatedKey = null
            magazineLastEvaluatedKey = null
            ebookLastEvaluatedKey = null
            searchLastEvaluatedKey = null
            overviewLastEvaluatedKey = null
            dashboardLastEvaluatedKey = null
            lastSearchKey = null
        }
    }

    /**
     * Only the types "magazine" and "ebook" launch a fetch; for any other type nothing starts and
     * callback0 is not called here.
     */
    fun openContent(p: String, type: String, availability: AvailabilityType, callback0: (ContentModel?) -> Unit) {
        if (listOf("magazine", "ebook").contains(type)) {
            // PRIVATE and RENT each get their own fetcher; every other availability value goes to
            // FreeEbookDetailsFetch.
            when (availability) {
                AvailabilityType.PRIVATE -> viewModelScope.launch(Dispatchers.IO) {
                    PrivateEbookDetailsFetch(availability, p, viewModel = this@KioskViewModel, callback = callback0).fetch()
                }
                AvailabilityType.RENT -> viewModelScope.launch(Dispatchers.IO) {
                    EbookDetailsFetch(availability, p, viewModel = this@KioskViewModel, callback = callback0).invoke()
                }
                else -> viewModelScope.launch(Dispatchers.IO) {
                    FreeEbookDetailsFetch(availability, p, viewModel = this@KioskViewModel, callback = callback0).fetch()
                }
            }
        }
    }

    /**
     * The kiosk activity's loaders. Each launches its job on Dispatchers.IO within viewModelScope;
     * the jobs post their state and answers back on Main.
     */
    fun getDashboardJob(period: String?, callback: EntryClickHandler?) {
        // With a null period, GetDashboardJob requests "Daily"; with a null callback, its result
        // lands in dashboard.
        viewModelScope.launch(Dispatchers.IO) { GetDashboardJob(period, this@KioskViewModel, callback).invoke() }
    }

    fun dashboardPrivateFetch(period: String?, callback: BookSelectionCallback?) {
        viewModelScope.launch(Dispatchers.IO) { DashboardPrivateFetch(period, this@KioskViewModel, callback).invoke() }
    }

    fun listPrivateSuspend(callback: EmptyListRefreshHandler?) {
        // Runs HomeSectionsLoader with the EmptyListRefreshHandler callback.
        viewModelScope.launch(Dispatchers.IO) { HomeSectionsLoader(this@KioskViewModel, callback).load() }
    }

    fun freeSectionsLoader() {
        viewModelScope.launch(Dispatchers.IO) { FreeSectionsLoader(this@KioskViewModel).load() }
    }

    fun listAllContentsCoroutine() {
        // Every filter is null and the last argument is an empty lambda, so no caller callback is
        // notified from here.
        viewModelScope.launch(Dispatchers.IO) { ListAllContentsCoroutine(null, null, null, null, this@KioskViewModel) {}.execute() }
    }

    fun categoriesLoadCoroutine(callback: EmptyListHandler?) {
        // Runs listCategories inside the IO coroutine and hands on the optional callback.
        viewModelScope.launch(Dispatchers.IO) { listCategories(callback) }
    }

    fun freeCategoriesLoader() {
        viewModelScope.launch(Dispatchers.IO) { FreeCategoriesLoader(this@KioskViewModel).load() }
    }

    fun searchKeywordCoroutine() {
        viewModelScope.launch(Dispatchers.IO) { SearchKeywordCoroutine(this@KioskViewModel).execute() }
    }

    fun searchSuggestions(query: String, callback: (SearchModel) -> Unit) {
        // Each call launches its own search; earlier launches are not cancelled here.
        viewModelScope.launch(Dispatchers.IO) { SearchContentCoroutine(query, this@KioskViewModel, callback).execute() }
    }

    fun listPublisherSuspend(callback: (ResponseModel<PublisherModel>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { listPublisher(callback) }
    }

    fun listContentsLastKeySuspend(categoryId: Int?, sortType: String?, isAsc: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // Takes the same filters as listContentsPageSuspend, but runs ListAllContentsCoroutine
        // instead of listAllContentsFree, with the rentable filter null.
        viewModelScope.launch(Dispatchers.IO) { ListAllContentsCoroutine(categoryId, sortType, isAsc, null, this@KioskViewModel, callback).execute() }
    }

    fun listContentsPageSuspend(categoryId: Int?, sortType: String?, isAsc: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // Calls listAllContentsFree with a null rentable filter.
        viewModelScope.launch(Dispatchers.IO) { listAllContentsFree(categoryId, sortType, isAsc, null, callback) }
    }

    fun freeCategoryContentsFetch(categoryId: Int, sortType: String?, isAsc: Boolean?, isRentable: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // Passes the rentable filter through, unlike listContentsPageSuspend.
        viewModelScope.launch(Dispatchers.IO) { listAllContentsFree(categoryId, sortType, isAsc, isRentable, callback) }
    }

    fun freeCategoryFetch(categoryId: Int?, sortType: String?, isAsc: Boolean?, isRentable: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // Makes the same call as freeCategoryContentsFetch, except that the category id may be
        // null here.
        viewModelScope.launch(Dispatchers.IO) { listAllContentsFree(categoryId, sortType, isAsc, isRentable, callback) }
    }

    fun listPublisherContentsSuspend(publisherId: String, categoryId: Int?, sortType: String?, isAsc: Boolean?, isRentable: Boolean?, callback: LastKeyEbooksMoreHandler) {
        viewModelScope.launch(Dispatchers.IO) { listPublisherContents(publisherId, categoryId, sortType, isAsc, isRentable, callback) }
    }

    fun rentableContentsLoader(sortType: String?, isAsc: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // RentableContentsLoader gets no category, only the sort type, order and callback.
        viewModelScope.launch(Dispatchers.IO) { RentableContentsLoader(null, sortType, isAsc, this@KioskViewModel, callback).load() }
    }

    fun trendContentsLoader(categoryId: Int?, sortType: String?, isAsc: Boolean?, isRentable: Boolean?, callback: LastKeyEbooksMoreHandler) {
        viewModelScope.launch(Dispatchers.IO) { TrendContentsLoader(categoryId, sortType, isAsc, this@KioskViewModel, callback).load() }
    }

    fun categoryContentsFetch(categoryId: Int, sortType: String?, isAsc: Boolean?, isRentable: Boolean?, callback: LastKeyEbooksMoreHandler) {
        // Runs CategoryContentsFetch with every filter given, unlike fetchOverviews, which leaves
        // them null.
        viewModelScope.launch(Dispatchers.IO) { CategoryContentsFetch(categoryId, sortType, isAsc, isRentable, this@KioskViewModel, callback).invoke() }
    }

}
