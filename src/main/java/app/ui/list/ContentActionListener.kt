/*
 * Declares the callbacks that a content list's host supplies: its lifecycle and view-model owners,
 * page loading, and reactions to taps on content, categories, sponsors, banners, favorites,
 * bookings, samples and licenses. Several methods take a callback that the implementer calls once
 * its work is done. Both onActionPerform defaults build a ContentModel from an item's uid, title,
 * author, cover, category and subcategory, then pass it to onContentClicked with no animation
 * tags, image or shared names.
 */
package app.ui.list

import app.category.CategoryItem
import app.content.ContentSection
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.telvatix.components.android.model.ContentModel
import app.library.ClientPageData
import app.library.ContentSource

interface ContentActionListener {

    fun getLifeCycleOwner(): LifecycleOwner

    fun getViewModelStoreOwner(): ViewModelStoreOwner

    /**
     * skip is handed on as given. The callback is itself nullable and receives a list that may be
     * null; onLoadMore follows the same shape.
     */
    fun onRefresh(skip: Int, callback: ((List<ContentModel>?) -> Unit)?)

    fun onLoadMore(skip: Int, callback: ((List<ContentModel>?) -> Unit)?)

    /**
     * Only model must be passed; the animation tags, image view and shared names default to null.
     */
    fun onContentClicked(model: ContentModel?, animationTags: List<String>? = null,
                         image: View? = null, sharedNames: List<String>? = null)

    fun onCategoryClicked(category: CategoryItem)

    fun onSubcategoryClicked(subcategory: CategoryItem)

    fun onSponsorClicked(model: ContentModel?)

    fun onBannerClicked(model: ContentModel)

    fun onMagazineSetItemClicked(model: ContentModel?)

    fun onToggleFavorite(model: ContentModel?, favorite: Boolean)

    fun <T> onSeeMore(section: ContentSection<T>)

    fun onBookingContent(model: ContentModel?, callback: (String, Int) -> Unit)

    fun onCancelBooking(model: ContentModel?, callback: () -> Unit)

    fun onSampleButtonClicked(model: ContentModel?, callback: () -> Unit)

    fun onAddLicense(model: ContentModel?, callback: () -> Unit)

    fun onLicenseClicked(position: Int, model: ContentModel?, anchor: View?)

    fun onLicenseButtonClicked(licenseId: String?, anchor: View)

    fun onLicenseLongClicked(licenseId: String?)

    /** A ranked book of the kiosk dashboard: opened as its content. */
    fun onActionPerform(item: ContentSource.ContentItem) = onContentClicked(
        ContentModel(
            contentId = item.contentUid, title = item.title, authorName = item.author,
            coverImage = item.coverUrl, categoryName = item.category, subcategoryName = item.subCategory
        )
    )

    /** A listed book of a client page: opened as its content. */
    fun onActionPerform(item: ClientPageData.ContentItem) = onContentClicked(
        ContentModel(
            contentId = item.contentUid, title = item.title, authorName = item.author,
            coverImage = item.coverUrl, categoryName = item.category, subcategoryName = item.subCategory
        )
    )
}
