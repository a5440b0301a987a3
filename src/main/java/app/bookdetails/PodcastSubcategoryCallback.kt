/*
 * Handles a podcast subcategory response by opening the podcast subcategory screen for the
 * response's categoryId. If the activity has a pendingTitle, the data is narrowed to subcategories
 * with that id and renamed after the first one, and pendingTitle is then cleared. A false or null
 * status shows the message as a toast; a null response does nothing.
 */
package app.bookdetails

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryCallback(
    private val activity: PodcastDetailsActivity
) : (GetPodcastSubcategoryResponseModel?) -> Unit {
    override fun invoke(response: GetPodcastSubcategoryResponseModel?) {
        response?.let { response2 ->
            if (response2.status == true) {
                // Without data or a categoryId nothing opens, and pendingTitle is kept.
                response2.data?.let { data ->
                    data.categoryId?.let { categoryId ->
                        var updatedData: GetPodcastSubcategoryResponseModel.Data = data
                        if (activity.pendingTitle != null) {
                            val subCategories = data.subcategories?.filter { item ->
                                item?.subcategoryId == activity.pendingTitle
                            }

                            val categoryTitle = subCategories?.firstOrNull()?.subcategoryName
                            updatedData = data.copy(
                                subcategories = subCategories,
                                categoryName = categoryTitle

                            )
                        }

                        // The name argument is the unfiltered data's categoryName. updatedData
                        // carries the matched name, which is null when nothing matched.
                        Navigator.openPodcastSubcategory(
                            activity,
                            categoryId,
                            data.categoryName,
                            updatedData
                        )

                        activity.pendingTitle = null
                    }
                }
            } else {
                response2.message?.let { message -> activity.showToast(message) }
            }
        }
    }
}
