/*
 * Narrows a fetched client category to a single sub-category and opens the client sub-category
 * page with that narrowed copy.
 */
package app.library.listeners

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubCategoryOpener(private val activity: HomeContentsActivity, private val categoryId: String, private val subCategoryId: String) : (GetClientCategoryResponseModel.Data) -> Unit {

    /**
     * Keeps the non-null sub-categories whose id equals subCategoryId, e.g. ids [a, b] with
     * subCategoryId b leave [b]. The title takes the first match's name, or keeps categoryName
     * when the list is null, empty or has no name.
     */
    override fun invoke(response: GetClientCategoryResponseModel.Data) {
        // Update Sub Category Data
        val subCategories = response.subCategories
            ?.filterNotNull()
            ?.filter { it.subCatId == subCategoryId }
        // Build New Category Model
        val category = response.copy(
            subCategories = subCategories,
            categoryName = subCategories?.getOrNull(0)?.subCatName ?: response.categoryName
        )

        // Open Sub Category Page
        Navigator.openClientSubcategory(activity, categoryId, category)
    }
}
