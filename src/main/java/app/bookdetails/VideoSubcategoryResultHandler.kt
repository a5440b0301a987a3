package app.bookdetails

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel

/**
 * Opens the video subcategory page for the returned category. When the activity
 * holds a selected subcategory id, the subcategories are narrowed to the matching
 * entries. A failed response shows its message instead.
 */
class VideoSubcategoryResultHandler(
    private val activity: VideoDetailsActivity,
) : (GetVideoSubcategoryResponseModel?) -> Unit {
    override fun invoke(response: GetVideoSubcategoryResponseModel?) {
        val r = response ?: return
        if (r.status == true) {
            val v = r.data
            // Missing data or categoryId ends here with neither navigation nor toast.
            val categoryId = v?.categoryId ?: return
            var data = v
            if (activity.sourceUrl != null) {
                val subcategories = data.subcategories?.filter {
                    it!!.subcategoryId == activity.sourceUrl
                }
                data = data.copy(
                    subcategories = subcategories,
                    categoryName = subcategories?.firstOrNull()?.subcategoryName
                )
            }
            Navigator.openVideoSubcategory(
                mainActivity = activity,
                categoryId = categoryId,
                data = data,
            )
            // Cleared after navigating so later responses are not narrowed by the same id.
            activity.sourceUrl = null
        } else {
            // A failed status with no message shows nothing.
            r.message?.let { activity.showToast(it) }
        }
    }
}
