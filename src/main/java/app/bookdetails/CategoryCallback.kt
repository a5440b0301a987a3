/*
 * Handles a category response for the book details screen. On success it opens the subcategory
 * screen, either narrowed to the subcategory whose UID matches the activity's freeTitle or with
 * the full category data and selectedSourceId. On failure it shows the response message as a
 * toast.
 */
package app.bookdetails

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class CategoryCallback(
    private val activity: BookDetailsActivity
) : (GetCategoryResponseModel?) -> Unit {
    override fun invoke(response: GetCategoryResponseModel?) {
        // A null response or a null status counts as failure.
        val status = response?.status ?: false
        if (status) {
            // A non-empty freeTitle selects the narrowing path. If no subcategory matches it,
            // nothing opens and freeTitle is kept for a later response.
            if (activity.freeTitle != "") {
                val data = response?.data
                val subCategories = data?.subCategories?.filter { item ->
                    item?.subcategoryUID == activity.freeTitle
                }

                if (!subCategories.isNullOrEmpty()) {
                    // The first match supplies the title, which goes both into the copied data and
                    // into the screen title argument.
                    val categoryTitle = subCategories[0]?.subcategoryName ?: ""
                    val updatedData = response?.data?.copy(
                        subCategories = subCategories,
                        subcategoryName = categoryTitle
                    )
                    Navigator.openSubcategory(
                        activity,
                        activity.freeContentId,
                        activity.licenseType,
                        updatedData,
                        null,
                        categoryTitle
                    )
                    // Clearing freeTitle makes later responses take the unfiltered path.
                    activity.freeTitle = ""
                }
            } else {
                Navigator.openSubcategory(
                    activity,
                    activity.freeContentId,
                    activity.licenseType,
                    response?.data,
                    null,
                    activity.selectedSourceId
                )
            }
        } else {
            response?.message?.let { message -> activity.showToast(message) }
        }
    }
}
