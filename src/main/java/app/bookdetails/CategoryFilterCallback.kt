/*
 * Processes a category response for the book details activity. When the status is true, it opens
 * the subcategory screen through Navigator. If freeTitle is set, only subcategories whose UID
 * equals it are kept, and the first one's name becomes the title. Otherwise the whole data is
 * passed, with selectedSourceId as the last argument. A false or missing status shows the response
 * message, if there is one, as a toast.
 */
package app.bookdetails

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class CategoryFilterCallback(
    private val activity: BookDetailsActivity
) : (GetCategoryResponseModel?) -> Unit {
    override fun invoke(response: GetCategoryResponseModel?) {
        val status = response?.status ?: false
        if (status) {
            if (activity.freeTitle != "") {
                val data = response?.data
                val subCategories = data?.subCategories?.filter { item ->
                    item?.subcategoryUID == activity.freeTitle
                }

                // An empty match list opens nothing and leaves freeTitle set.
                if (!subCategories.isNullOrEmpty()) {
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
                    // Reset so the filter is applied only once.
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
