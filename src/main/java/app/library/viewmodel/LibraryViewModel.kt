package app.library.viewmodel

import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LibraryViewModel : BasePlayerViewModel() {

    //Public API
    suspend fun listPublicCategories(environment: String) {
        // Starts as an empty model so a thrown error can still carry its message, and its status
        // is not true, so no book fetches follow.
        var responseModel = ListCategoriesResponseModel()
        try {
            val response = ApiClient.publicService.getCategories(environment, null)

            if(response.isSuccessful){
                // A null body throws here; the catch below turns that into a message on the empty
                // model.
                responseModel = response.body()!!
            }
            else{
                // Error bodies are parsed as the same model so the UI gets the server's status and
                // message; if parsing fails, the catch handles it.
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
            // Runs on success and on failure, so the UI always receives a result and loading state
            // is cleared.
            withContext(Dispatchers.Main) {
                PublicCategoriesResultUpdate(responseModel, this@LibraryViewModel).execute()
            }

            // Book fetches run after the UI update and only when status is true; categories or
            // UIDs that are null are skipped.
            if (responseModel.status == true) {
                responseModel.data?.categories?.forEach { category ->
                    category?.categoryUID?.let { categoryUID ->
                        fetchSetBooks(categoryUID, environment)
                    }
                }
            }
        }
    }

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
                isSegmentLoading.value = false
            }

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
        fun execute() {
            viewModel.isCategoryTabLoading.value = true
        }
    }

    class ApplyFreeSectionResult(
        private val response: ListCustomHomeResponseModel,
        private val viewModel: LibraryViewModel,
        private val environment: String
    ) {
        fun execute() {
            // Banners and sections are applied whatever the status; only the prefetch below needs
            // status true.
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

            if (response.status == true) {
                // A UID in both the first segment content and the categories is fetched twice.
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

}
