/*
 * Holds the library screens' state as many MutableLiveData fields and fills them from network
 * calls made in viewModelScope coroutines. Most loaders follow one pattern: check a guard (an
 * authorization header, subscription or loading flag), launch on IO, call a store, PDF or public
 * service, parse a success body or a Gson-decoded error body into a response model, then hand that
 * model to a helper on the Main dispatcher. When a response reports status true, the category
 * loaders start one more coroutine for each category or section they received. Several properties
 * are plain aliases that return an existing LiveData instance, so one value can be observed under
 * two names.
 */
package app.library.viewmodel

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.UserSessionPrefs
import app.main.FilterResultAction
import app.main.LicenseActionHandler
import app.pdf.PdfModule
import app.util2.LiveDataHelper
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import com.telvatix.elibrary.android.model.response.ListBibHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

/**
 * LibraryViewModel
 * -----------------
 * Holds LiveData flags/responses for:
 *  - Client overviews/home/custom sections
 *  - Categories & subcategories & contents
 *  - Sets
 *  - Segments
 */
class LibraryViewModel : ViewModel() {

    // ===== Loading flags =====
    val isAppLoading = MutableLiveData(false)
    val isCategoriesLoading = MutableLiveData(false)
    val isFreeSectionLoading = MutableLiveData(false)
    /**
     * listCategories returns at once while this is true, so a second tap during a load starts
     * nothing.
     */
    val isCategoryLoading = MutableLiveData(false)
    /**
     * Guards both listBibHome and loadLibraryContents; loadLibraryContents sets it, and
     * listPublicFreeCategories clears it in its finally block.
     */
    val isSegmentLoading = MutableLiveData(false)

    val isSectionLoading = MutableLiveData(false)
    /**
     * loadBibSection returns early while this is true; ShowFreeSectionLoading sets it and
     * ApplyFreeSectionResult clears it.
     */
    val isCategoryTabLoading = MutableLiveData(false)
    /**
     * loadBibContents both checks this and sets it to query != null, so a null query never leaves
     * the flag stuck at true.
     */
    val isContentsLoading = MutableLiveData(false)
    /**
     * One of three guards in listClientCategorySection, together with a non-empty auth header and
     * a subscribed user.
     */
    val isClientCategoryLoading = MutableLiveData(false)
    val isBibLoading = MutableLiveData(false)
    /**
     * listClientOverviews sets this with a direct assignment before it launches, so that method
     * must be called on the main thread.
     */
    val isClientOverviewsLoading = MutableLiveData(false)
    val isCustomHomeLoading = MutableLiveData(false)
    val isSetLoading = MutableLiveData(false)

    // ===== Category maps =====
    val clientContentsResponse = MutableLiveData<ResponseModel<ClientContentsResponseModel>>()
    /**
     * Each map starts empty inside its LiveData. Changing a map in place does not notify
     * observers; only assigning or posting a new value does.
     */
    val clientCategories = MutableLiveData<MutableMap<String, GetClientCategoryResponseModel>>(mutableMapOf())
    val rentCategories = MutableLiveData<MutableMap<String, GetCategoryResponseModel>>(mutableMapOf())
    val freeCategories = MutableLiveData<MutableMap<String, GetCategoryResponseModel>>(mutableMapOf())
    val rentSubCategories = MutableLiveData<MutableMap<String, GetCategoryResponseModel>>(mutableMapOf())
    val freeSubCategories = MutableLiveData<MutableMap<String, GetCategoryResponseModel>>(mutableMapOf())

    // ===== Sections/categories =====
    val categorySection = MutableLiveData<CategorySectionResponseModel>()
    val categoriesResponse = MutableLiveData<ListCategoriesResponseModel>()
    /**
     * listPublicFreeCategories publishes its result here, not in categoriesResponse.
     */
    val categoriesSummaryResponse = MutableLiveData<ListCategoriesResponseModel>()

    val allSetsResponse = MutableLiveData<ListAllSetsResponseModel>()
    val allSetsSummaryResponse = MutableLiveData<ListAllSetsResponseModel>()

    val setContentsResponse = MutableLiveData<ListSetContentsResponseModel>()
    val setContentsSummaryResponse = MutableLiveData<ListSetContentsResponseModel>()

    // ===== Client overviews, custom home =====
    val clientOverviews = MutableLiveData<List<ListClientOverviewsResponseModel.Home>>()
        .also { LiveDataHelper.initialize(it) }
    val customHomeBanners = MutableLiveData<List<ListCustomHomeResponseModel.Banners>>()
        .also { LiveDataHelper.initialize(it) }
    val customHomeSections = MutableLiveData<List<ListCustomHomeResponseModel.Home>>()

    /**
     * Same LiveData instance as customHomeSections, so a value set under either name is seen under
     * both.
     */
    val bibHomeSections = customHomeSections
    val bibHomeResponse = MutableLiveData<ListBibHomeResponseModel>()
    /**
     * Alias of bibHomeResponse, not a separate holder.
     */
    val bibHomeSectionsLive = bibHomeResponse

    val bibHomeSummaryResponse = MutableLiveData<ListBibHomeResponseModel>()
    /**
     * Alias of bibHomeSummaryResponse.
     */
    val bibHomeSummaryLive = bibHomeSummaryResponse

    // ===== Bib segments =====
    val freeBanners = MutableLiveData<List<ListCustomHomeResponseModel.Banners>>()
        .also { LiveDataHelper.initialize(it) }
    val freeSections = MutableLiveData<List<ListCustomHomeResponseModel.Home>>()
    /**
     * Alias of freeSections.
     */
    val freeSectionsLive = freeSections

    val rentBanners = MutableLiveData<List<ListCustomHomeResponseModel.Banners>>()
        .also { LiveDataHelper.initialize(it) }
    val rentSections = MutableLiveData<List<ListCustomHomeResponseModel.Home>>()
        .also { LiveDataHelper.initialize(it) }

    /**
     * A separate instance from rentBanners. ApplyFreeSectionResult writes its banners here and
     * leaves rentBanners untouched.
     */
    val rentBannersLive = MutableLiveData<List<ListCustomHomeResponseModel.Banners>>()
        .also { LiveDataHelper.initialize(it) }

    /**
     * fetchSetContents returns early while this is true.
     */
    val isRentLoading = MutableLiveData(false)
    /**
     * Read through the isLoading and isLoadingAll aliases.
     */
    val isFreeLoading = MutableLiveData(false)
    /**
     * Checked only by listSegmentSection, which treats a null value as false.
     */
    val isSegmentsLoading = MutableLiveData(false)

    // ===== Contents / BIB =====
    val listBooksResponse = MutableLiveData<ResponseModel<ContentsResponseModel>>()
    val bibResponse = MutableLiveData<ResponseModel<BibResponseModel>>()
    /**
     * Module-internal. Exposed outside as equipmentContents and reset to null by clearListBooks.
     */
    internal val bibDetailResponse = MutableLiveData<ResponseModel<BibResponseModel>>()

    internal val contentsKeyString = MutableLiveData<String>()
    internal val contentsLastKey = MutableLiveData<String>()

    /**
     * Exposed as rentableContents.
     */
    val lastKeyResponse = MutableLiveData<ResponseModel<ContentsLastKeyStringResponseModel>>()
    val lastKeyStringResponse = MutableLiveData<ResponseModel<ContentsLastKeyStringResponseModel>>()
    /**
     * Exposed as allFreeContents. contentsPageResponseLive below is a different instance.
     */
    val contentsPageResponse = MutableLiveData<ResponseModel<ContentsResponseModel>>()
    val contentsPageResponseLive = MutableLiveData<ResponseModel<ContentsResponseModel>>()

    val clientOverviewsResponse = MutableLiveData<ListClientOverviewsResponseModel>()

    // Names other screens use: the public book loaders set isFreeLoading; the clear jobs drop held results.
    val isLoading get() = isFreeLoading
    /**
     * Builds a new job around this view model on each call and runs it right away in the caller's
     * context.
     */
    fun clearHomeContents() = ClearHomeContentsJob(this).run()
    fun clearListBooksFreeResponseJob() = ClearListBooksFreeResponseJob(this).run()
    /**
     * Suspends in the caller's coroutine, so the caller chooses the dispatcher and waits for the
     * load to finish.
     */
    suspend fun loadPrivateBooks() = PrivateBooksLoader(this).load()

    /**
     * Returns silently without an auth header or a subscription. Each call launches its own IO
     * coroutine, so listClientCategorySection starts one coroutine per home section, even when two
     * sections share a uid.
     */
    private fun loadContentType(uid: String) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || !UserSessionPrefs.isUserSubscribed) return
        viewModelScope.launch(Dispatchers.IO) {
            listClientCategoriesCoroutine(this@LibraryViewModel, uid)
        }
    }

    /**
     * Has the same silent guard as loadContentType. Callers get no feedback when it skips.
     */
    fun loadSubCategory(type: String, uid: String) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || !UserSessionPrefs.isUserSubscribed) return
        viewModelScope.launch(Dispatchers.IO) {
            listClientSubCategoriesCoroutine(this@LibraryViewModel, type, uid)
        }
    }

    /**
     * Callers pass a category UID as url and the environment as uid. Each call launches an
     * independent coroutine.
     */
    private fun fetchRentBooks(url: String, uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            SubCategoriesFetch(url, uid, this@LibraryViewModel).fetch()
        }
    }

    /**
     * Has the same body as fetchRentBooks. ApplyFreeSectionResult reaches this private method
     * through its viewModel reference.
     */
    private fun fetchFreeBooks(url: String, uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            SubCategoriesFetch(url, uid, this@LibraryViewModel).fetch()
        }
    }

    /**
     * listPublicCategories calls this once for each category with a UID. The loader object is
     * invoked with its invoke operator.
     */
    private fun fetchSetBooks(url: String, uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            PublicSubCategoriesLoader(url, uid, this@LibraryViewModel)()
        }
    }

    /**
     * Switches to Main because direct value assignment is allowed only on the main thread, so any
     * thread can call this. Observers of the three fields must handle the null that is published.
     */
    fun clearListBooks() {
        viewModelScope.launch(Dispatchers.Main) {
            listBooksResponse.value = null
            bibResponse.value = null
            bibDetailResponse.value = null
        }
    }

    fun gotoCategoryTab() {
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 300 ms on IO without blocking the caller. If the ViewModel is cleared during
            // the wait, viewModelScope cancels the coroutine and the tab helper never runs.
            delay(300)
            withContext(Dispatchers.Main) {
                GotoCategoryTabLoading(this@LibraryViewModel)()
            }
        }
    }

    /**
     * Reads isSegmentsLoading but does not set it here. loadSectionContents passes its
     * contentGroup in as pageToken.
     */
    fun listSegmentSection(segmentType: String, sectionTitle: String, pageToken: String?) {
        val isLoading = isSegmentsLoading.value ?: false
        if (isLoading) return
        viewModelScope.launch(Dispatchers.IO) {
            ListBibAllFetch(segmentType, pageToken, this@LibraryViewModel, sectionTitle)()
        }
    }

    /**
     * Has no guard, so each call starts another fetch.
     */
    fun listSections(query: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ListBibHomeFetch(query, this@LibraryViewModel)()
        }
    }

    /**
     * Private. Outside code reaches it only through loadRentCategories.
     */
    private fun listCategories() {
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || isCategoryLoading.value == true) return

        viewModelScope.launch(Dispatchers.IO) {
            // Applies the loading state on Main before the request starts.
            withContext(Dispatchers.Main) { ListCategoriesLoading(this@LibraryViewModel)() }
            // Starts from an empty model, so the finally block always has something to publish,
            // even when the call throws before any assignment.
            var responseBody = ListCategoriesResponseModel()

            try {
                // A successful response with a null body makes !! throw. The catch then sets the
                // message on the empty default model.
                val response = PdfModule.createService().getAllCategories()
                if (response.isSuccessful) {
                    responseBody = response.body()!!
                } else {
                    // Decodes the error body as the same model type. If there is no error body,
                    // the default stays; malformed JSON throws and lands in the catch.
                    response.errorBody()?.let {
                        responseBody = Gson().fromJson(it.charStream(), ListCategoriesResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // e.message may be null, so the published message can be null as well.
                responseBody.message = e.message
            } finally {
                // For this one server error code, the message is cleared before publishing.
                if (responseBody.errorCode == "jwt must be provided") {
                    responseBody.message = null
                }

                // Publishes on Main first; the follow-up loads below run after that, still on IO.
                withContext(Dispatchers.Main) { ListCategoriesResult(responseBody, this@LibraryViewModel)() }

                // Only status true fans out. For each category with a UID, one rent load and one
                // free load start, and the UID goes to loadCategoryContents as its query. For
                // example, 4 categories start 8 loads, and none of them is awaited.
                if (responseBody.status == true) {
                    responseBody.data?.categories?.forEach { category ->
                        category?.categoryUID?.let { loadCategoryBooks(it, "Rent", false, null) }
                        category?.categoryUID?.let { loadCategoryContents(it, "Free", false, null) }
                    }
                }
            }
        }
    }

    /**
     * All three guards must pass; otherwise nothing is launched and no flag changes.
     */
    fun listClientCategorySection() {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()
            || isClientCategoryLoading.value == true
            || !UserSessionPrefs.isUserSubscribed
        ) return

        viewModelScope.launch(Dispatchers.IO) {
            // Runs the loading helper on Main before the private home-sections request.
            withContext(Dispatchers.Main) { CategorySectionLoadingTrue(this@LibraryViewModel)() }
            var responseBody = CategorySectionResponseModel()

            try {
                val response = PdfModule.createService().getPrivateHomeSections()
                if (response.isSuccessful) {
                    responseBody = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseBody = Gson().fromJson(it.charStream(), CategorySectionResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseBody.message = e.message
            } finally {
                // Handles this error code the same way as listCategories.
                if (responseBody.errorCode == "jwt must be provided") {
                    responseBody.message = null
                }

                withContext(Dispatchers.Main) { CategorySectionResultUpdate(responseBody, this@LibraryViewModel)() }

                // Each home section with status true starts one loadContentType call. A section
                // with a null contentType uses "ebook", so three such sections give three "ebook"
                // loads. loadContentType checks its own guards again.
                if (responseBody.status == true) {
                    responseBody.data?.home?.forEach {
                        val uid = it?.contentType ?: "ebook"
                        loadContentType(uid)
                    }
                }
            }
        }
    }

    /**
     * Checks only the subscription, not the auth header, and this loader does not clear the
     * message for the jwt error code.
     */
    fun listClientOverviews() {
        if (!UserSessionPrefs.isUserSubscribed) return
        isClientOverviewsLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var responseBody = ListClientOverviewsResponseModel()
            try {
                val response = ApiClient.storeApi.getHomeOverviews()
                if (response.isSuccessful) {
                    responseBody = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseBody = Gson().fromJson(it.charStream(), ListClientOverviewsResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseBody.message = e.message
            } finally {
                // Publishes in finally, so observers receive a result on success, on an HTTP error
                // and after an exception.
                withContext(Dispatchers.Main) {
                    ClientOverviewsResultUpdate(responseBody, this@LibraryViewModel)()
                }
            }
        }
    }

    /**
     * Has no guard; each call requests the custom homepage with the true argument.
     */
    fun listCustomHome() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { CustomHomeLoadingTrue(this@LibraryViewModel)() }
            var responseBody = ListCustomHomeResponseModel()
            try {
                val response = ApiClient.storeApi.getCustomHomepage(true)
                if (response.isSuccessful) {
                    responseBody = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseBody = Gson().fromJson(it.charStream(), ListCustomHomeResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseBody.message = e.message
            } finally {
                // Clears the message for this error code, as the category loaders do.
                if (responseBody.errorCode == "jwt must be provided") {
                    responseBody.message = null
                }
                withContext(Dispatchers.Main) {
                    CustomHomeResultUpdate(responseBody, this@LibraryViewModel)()
                }
            }
        }
    }

    /**
     * Returns early without an auth header or while isSegmentLoading is true; otherwise the work
     * is done in listFreeCategoriesCoroutine on IO.
     */
    fun listBibHome() {
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || isSegmentLoading.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            listFreeCategoriesCoroutine(this@LibraryViewModel)
        }
    }

    /**
     * Launched without a dispatcher, so it starts on viewModelScope's main dispatcher and the
     * withContext(Main) calls below add no thread switch. It does not clear the message for the
     * jwt error code.
     */
    fun listFreeSection() {
        if (isFreeSectionLoading.value == true) return
        viewModelScope.launch {
            withContext(Dispatchers.Main) { FreeSectionLoadingTrue(this@LibraryViewModel)() }
            var responseBody = ListCustomHomeResponseModel()
            try {
                val response = ApiClient.storeApi.getFreeHomepage()
                if (response.isSuccessful) {
                    responseBody = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseBody = Gson().fromJson(it.charStream(), ListCustomHomeResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseBody.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    FreeSectionResultUpdate(responseBody, this@LibraryViewModel)()
                }
            }
        }
    }

    /**
     * Only the auth header is checked. Only query, showLoading and callback are passed on, and a
     * null query launches a coroutine that does nothing.
     */
    fun loadCategoryContents(
        query: String?,
        categoryUid: String?,
        showLoading: Boolean,
        callback: LicenseActionHandler?
    ) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            query?.let { listFreeSubcategoriesCoroutine(it, showLoading, callback) }
        }
    }

    /**
     * Returns early while isRentLoading is true. A null setUid launches a coroutine that does
     * nothing.
     */
    fun fetchSetContents(setUid: String?, searchText: String?) {
        if (isRentLoading.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            setUid?.let { homeContentsFetch(it, searchText) }
        }
    }

    /**
     * Sets the flag by direct assignment, so it must be called on the main thread.
     * listPublicCategories then suspends on the main-dispatcher coroutine.
     */
    fun loadBibContents(query: String?) {
        if (isContentsLoading.value == true) return
        isContentsLoading.value = query != null
        viewModelScope.launch { query?.let { listPublicCategories(it) } }
    }

    /**
     * listPublicFreeCategories clears isSegmentLoading again on Main when it finishes. A null
     * query leaves the flag false and runs nothing.
     */
    fun loadLibraryContents(query: String?) {
        if (isSegmentLoading.value == true) return
        isSegmentLoading.value = query != null
        viewModelScope.launch { query?.let { listPublicFreeCategories(it) } }
    }

    /**
     * Checks isCategoryTabLoading but does not set it before launching the job.
     */
    fun loadBibSection(query: String?) {
        if (isCategoryTabLoading.value == true) return
        viewModelScope.launch { query?.let { ListPublicFreeSectionJob(it, this@LibraryViewModel)() } }
    }

    /**
     * Only the auth header is checked. A null categoryUid launches a coroutine that does nothing.
     */
    fun loadCategoryBooks(
        categoryUid: String?,
        availabilityType: String?,
        showLoading: Boolean,
        callback: FilterResultAction?
    ) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            categoryUid?.let { SubCategoriesLoader(this@LibraryViewModel, it, showLoading, callback).load() }
        }
    }


    // ===== Names the main screen uses for the loads and results above =====
    val loading get() = isAppLoading
    /**
     * Each getter returns the same LiveData instance as the field it names; no copy is made.
     */
    val setContents get() = setContentsResponse
    val rentableContents get() = lastKeyResponse
    val allRentContents get() = listBooksResponse
    val allFreeContents get() = contentsPageResponse
    val bibContents get() = bibResponse
    val isLoadingAll get() = isFreeLoading
    val overviewSections get() = clientOverviews
    val equipmentContents get() = bibDetailResponse

    /**
     * Each forwarder keeps the guards of its target. For example, loadBibCategories still returns
     * early without an auth header or while isSegmentLoading is true.
     */
    fun loadRentCategories() = listCategories()
    fun loadClientCategories() = listClientCategorySection()
    fun loadOverview() = listClientOverviews()
    fun loadBibCategories() = listBibHome()
    fun loadSections() = listCustomHome()
    fun openRentCategories() = gotoCategoryTab()
    /** Loads a bibliography or equipment section list ([contentGroup]) for the section type. */
    fun loadSectionContents(sectionType: String?, title: String?, contentGroup: String) {
        // A null sectionType returns without loading, and a null title becomes an empty string.
        listSegmentSection(sectionType ?: return, title.orEmpty(), contentGroup)
    }

    /** Loads a rent category's subcategories into rentCategories, then runs [onLoaded]. */
    fun loadRentCategoryContents(categoryUid: String?, availabilityType: String?, showLoading: Boolean, onLoaded: (() -> Unit)?) {
        // Returns silently without an auth header, and a null categoryUid launches a coroutine
        // that does nothing.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            categoryUid?.let { SubCategoriesLoader(this@LibraryViewModel, it, showLoading, onLoaded).load() }
        }
    }

    /** Loads a free category's subcategories into freeCategories, then runs [onLoaded]. */
    fun loadFreeCategoryContents(categoryUid: String?, availabilityType: String?, showLoading: Boolean, onLoaded: (() -> Unit)?) {
        // Has the same guard as loadRentCategoryContents. The category UID is passed as the first
        // argument of listFreeSubcategoriesCoroutine.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            categoryUid?.let { listFreeSubcategoriesCoroutine(it, showLoading, onLoaded) }
        }
    }

    //Public API
    suspend fun listPublicCategories(environment: String) {
        // Suspends in the caller's context and has no auth or loading guard. The empty default
        // model is published when the call throws.
        var responseModel = ListCategoriesResponseModel()
        try {
            val response = ApiClient.publicService.getCategories(environment, null)

            if(response.isSuccessful){
                responseModel = response.body()!!
            }
            else{
                // Reads the error body as a string, where the loaders above use charStream; either
                // way the body is consumed once.
                response.errorBody()?.let { errorBody ->
                    responseModel = Gson().fromJson(errorBody.string(),ListCategoriesResponseModel::class.java)
                }
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()
            responseModel.message = e.message
        }
        finally {
            // Publishes the result on Main inside finally, so observers receive it whether the
            // call succeeded, failed or threw.
            withContext(Dispatchers.Main) {
                PublicCategoriesResultUpdate(responseModel, this@LibraryViewModel)()
            }

            // With status true, each category UID starts one fetchSetBooks coroutine, and each of
            // those coroutines runs independently.
            if (responseModel.status == true) {
                responseModel.data?.categories?.forEach { category ->
                    category?.categoryUID?.let { categoryUID ->
                        fetchSetBooks(categoryUID, environment)
                    }
                }
            }
        }
    }

    /**
     * Follows the same shape as listPublicCategories, but publishes directly into
     * categoriesSummaryResponse.
     */
    suspend fun listPublicFreeCategories(environment: String) {
        var mResult = ListCategoriesResponseModel()
        try {
            val response = ApiClient.publicService.getFreeCategories(environment, null)
            if(response.isSuccessful){
                mResult = response.body()!!
            }
            else{
                response.errorBody()?.let { errorBody ->
                    mResult = Gson().fromJson(errorBody.string(),ListCategoriesResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            mResult.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                categoriesSummaryResponse.value = mResult
                // This is the only place shown that resets isSegmentLoading, which releases the
                // guards of loadLibraryContents and listBibHome.
                isSegmentLoading.value = false
            }

            // With status true, each category UID starts one fetchRentBooks coroutine with the
            // environment.
            if (mResult.status == true) {
                mResult.data?.categories?.forEach { category ->
                    category?.categoryUID?.let { categoryUID ->
                        fetchRentBooks(categoryUID, environment)
                    }
                }
            }
        }
    }
    //Public API


    class ShowFreeSectionLoading(
        private val viewModel: LibraryViewModel
    ) {
        /**
         * Assigns the value directly, so this must run on the main thread.
         */
        fun execute() {
            viewModel.isCategoryTabLoading.value = true
        }
    }

    /**
     * A nested class that holds the view model explicitly. Being nested lets it call the private
     * fetchFreeBooks.
     */
    class ApplyFreeSectionResult(
        private val response: ListCustomHomeResponseModel,
        private val viewModel: LibraryViewModel,
        private val environment: String
    ) {
        /**
         * Must run on the main thread. Null data writes nothing, but the loading flag is still
         * cleared.
         */
        fun execute() {
            response.data?.let { data ->

                // Banners
                data.banners?.let { banners ->
                    viewModel.rentBannersLive.value = banners.toMutableList()
                }

                // Sections
                data.home?.let { home ->
                    viewModel.rentSections.value = home.toMutableList()
                }
            }

            // Stop loading
            viewModel.isCategoryTabLoading.value = false

            // For each section, the first segment's UID and every non-null category UID each start
            // a fetchFreeBooks. Two sections with one segment and three categories each start 8
            // fetches, and repeated UIDs are fetched again.
            if (response.status == true) {
                response.data?.home?.forEach { section ->

                    // Prefetch books of the first segment content
                    section.segmentContents
                        ?.firstOrNull()
                        ?.categoryUID
                        ?.let { uid ->
                            viewModel.fetchFreeBooks(uid, environment)
                        }

                    // Preload categories
                    section.categories
                        ?.mapNotNull { it?.categoryUID }
                        ?.forEach { categoryUID ->
                            viewModel.fetchFreeBooks(categoryUID, environment)
                        }
                }
            }
        }
    }

    // ===== Main screen: subscription contents, dashboard sections, errors, free sections =====
    /** A subscription's (private client's) contents, as PrivateBooksLoader publishes them. */
    val subscriptionContents get() = clientContentsResponse
    /** Results of dashboard section loads; the main screen hides its loading on each. */
    val dashboardSections = MutableLiveData<ResponseModel<*>>()
    /** Messages of failed loads, for the main screen to show. */
    val errorMessage = MutableLiveData<String?>()
    /**
     * Forwards to listFreeSection, so the free-homepage loader's guard on isFreeSectionLoading
     * applies.
     */
    fun loadFreeCategories() = listFreeSection()
}
