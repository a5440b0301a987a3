package app.banner2

import app.library.listeners.RentSubCategoryOpener
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import app.pdf.PdfModule
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Shows loading, fetches the contents of categoryId and passes them to onSuccess on the main
 * thread. onSuccess is skipped when no data came back.
 */
suspend fun loadSubCategories(
    categoryId: String,
    viewModel: BannerViewModel,
    onSuccess: RentSubCategoryOpener,
) {
    // Set loading true on main thread
    withContext(Dispatchers.Main) {
        viewModel.loading.value = true
    }

    // Starts as an empty model so the finally block always has one to read, even when the call
    // throws before any response.
    var responseModel = GetCategoryResponseModel()
    try {
        // Call the API service
        val service = PdfModule.createService()
        val response = service.getStoreCategoryContents(categoryId)
        if (response.raw().isSuccessful) {
            responseModel = response.body()!!
        } else {
            response.errorBody()?.let { errBody ->
                val cReader = errBody.charStream()
                // An unsuccessful response's error body is parsed into the same model type, so
                // errorCode and data are read the same way for both outcomes.
                responseModel = Gson().fromJson(
                    cReader,
                    GetCategoryResponseModel::class.java,
                )
            }
        }
    } catch (ex: Throwable) {
        ex.printStackTrace()
        // data stays null here, so onSuccess is not called after an exception.
        responseModel.message = ex.message
    } finally {
        // No message is kept when the error code is "jwt must be provided"
        if (responseModel.errorCode == "jwt must be provided") {
            responseModel.message = null
        }

        // Back on main thread to stop loading and pass the data on
        withContext(NonCancellable + Dispatchers.Main) {
            // Loading is cleared before the early return, so it is reset on every path, failures
            // included.
            viewModel.loading.value = false
            val categoryModel = responseModel.data ?: return@withContext
            onSuccess.invoke(categoryModel)
        }
    }
}
