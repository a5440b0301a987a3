/*
 * Handles a client category response by opening the client subcategory screen for the activity's
 * privateContentId. With no privateTitle set, the full data goes through together with
 * selectedSourceId. Otherwise the subcategories are filtered to those whose subCatId matches, the
 * copy is named after the first match, and privateTitle is cleared. A failed response shows its
 * message as a toast.
 */
package app.bookdetails

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity

class ClientCategoryCallback(
    private val activity: BookDetailsActivity
) : (com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel?) -> Unit {
    override fun invoke(
        response: com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel?
    ) {
        val status = response?.status ?: false
        if (status) {
            val clientId = activity.privateContentId
            // A successful response with no privateContentId opens nothing.
            if (clientId != null) {
                if (activity.privateTitle == null) {
                    Navigator.openClientSubcategory(
                        activity,
                        clientId,
                        response?.data,
                        activity.selectedSourceId
                    )
                } else {
                    val data = response?.data
                    val subCategories = data?.subCategories?.filter { item ->
                        item?.subCatId == activity.privateTitle
                    }

                    // If nothing matches or data is null, no screen opens and privateTitle stays
                    // set, so the next response tries the filter again.
                    if (!subCategories.isNullOrEmpty() && data != null) {
                        val categoryTitle = subCategories[0]?.subCatName ?: ""
                        val updatedData = data.copy(
                            categoryName = categoryTitle,
                            subCategories = subCategories
                        )
                        Navigator.openClientSubcategory(
                            activity,
                            clientId,
                            updatedData,
                            categoryTitle
                        )

                        // Cleared only after navigating, so later responses use the unfiltered
                        // path.
                        activity.privateTitle = null
                    }
                }
            }
        } else {
            response?.message?.let { message ->
                activity.showToast(message)
            }
        }
    }
}
