/*
 * Loads the custom homepage for homeId and publishes its banners and sections to LibraryViewModel.
 * fetch sets isSectionLoading on the Main dispatcher before the request and clears it in finally,
 * so the flag is reset even when the call fails. invoke lets an instance be passed directly as a
 * coroutine launch block.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomHomeFetch(
    private val homeId: String,
    private val viewModel: LibraryViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = fetch()


    suspend fun fetch() {
        withContext(Dispatchers.Main) { viewModel.isSectionLoading.value = true }
        // Starts as an empty model so finally can always read it; if the call fails with no error
        // body, it stays empty and only the loading flag changes.
        var body = ListCustomHomeResponseModel()
        try {
            val response = ApiClient.publicService.getHomepage(homeId)
            if (response.raw().isSuccessful) {
                // A null success body throws here and is caught below, leaving the empty model in
                // place.
                body = response.body()!!
            } else {
                response.errorBody()?.let {
                    // Error responses are parsed into the same model, so a server error payload
                    // can still supply data or a message.
                    body = Gson().fromJson(
                        it.string(),
                        ListCustomHomeResponseModel::class.java
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            body.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                body.data?.let {
                    // Unlike home below, rentBanners is assigned even when banners is null.
                    it.banners?.toList()
                        .let { banners -> viewModel.rentBanners.value = banners }
                    it.home?.toList()
                        ?.let { home -> viewModel.freeSections.value = home }
                }
                viewModel.isSectionLoading.value = false
            }
        }
    }
}
