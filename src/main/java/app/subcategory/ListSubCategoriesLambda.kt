/*
 * Loads the contents of one store category and publishes them to the subcategory view model. It
 * sets loading to true, then asks the PDF service for either the rent or the free contents. A
 * successful body, or a parsed error body, becomes the result. The finally block always posts the
 * result and then sets loading back to false.
 */
package app.subcategory

import app.content.AvailabilityType
import app.pdf.PdfModule
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListSubCategoriesLambda(
    private val type: AvailabilityType,
    private val categoryId: String,
    private val viewModel: SubcategoryViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.loading.postValue(true)
        }

        var result: GetCategoryResponseModel? = null

        try {
            // Starts from an empty model so that an exception still leaves a non-null result that
            // can carry the message.
            result = GetCategoryResponseModel()

            val response = when (type) {
                AvailabilityType.RENT -> {
                    PdfModule.createService()
                        .getStoreCategoryContents(categoryId)
                }

                AvailabilityType.FREE -> {
                    PdfModule.createService()
                        .getFreeStoreCategoryContents(categoryId, "ebook")
                }

                else -> {
                    null
                }
            }

            val contents = response?.run {
                if (this.isSuccessful) {
                    response.body()!!
                } else {
                    // An error body is parsed as the same model, so its fields reach the view
                    // model; with no error body, the empty model is kept.
                    response.errorBody()?.run {
                        val parsed: GetCategoryResponseModel =
                            Gson().fromJson(this.charStream(), GetCategoryResponseModel::class.java)
                        parsed
                    }
                }
            }
            if (contents != null) {
                result = contents
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()

            result?.message = ex.message
        } finally {
            // For this error code the message is cleared before posting.
            if (result?.errorCode == "jwt must be provided") {
                result?.message = null
            }

            withContext(Dispatchers.Main) {
                viewModel.category.postValue(
                    result
                )
                viewModel.loading.postValue(false)
            }
        }
    }

}
