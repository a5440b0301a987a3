/*
 * Narrows a fetched category to a single sub-category and opens the sub-category page as rental
 * content.
 */
package app.library.listeners

import app.activity.Navigator
import app.content.AvailabilityType
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class RentSubCategoryOpener(private val activity: HomeContentsActivity, private val categoryId: String, private val subCategoryId: String) : (GetCategoryResponseModel.Data) -> Unit {

    /**
     * Matches on subcategoryUID, so ids [x, y] with subCategoryId y leave [y]; a null or empty
     * result, or a nameless match, keeps catName. The copy leaves response unchanged, and the page
     * always opens with AvailabilityType.RENT.
     */
    override fun invoke(response: GetCategoryResponseModel.Data) {
        // Update Sub Category Data
        val subCategories = response.subCategories
            ?.filterNotNull()
            ?.filter { it.subcategoryUID == subCategoryId }
        // Build New Category Model
        val category = response.copy(
            subCategories = subCategories,
            catName = subCategories?.getOrNull(0)?.subCatName ?: response.catName
        )

        // Open Sub Category Page
        Navigator.openSubcategory(activity, categoryId, AvailabilityType.RENT, category)
    }
}
