/*
 * Shows the result of a home-sections load in the holder fragment. It switches the progress bar,
 * list and empty text by whether the result has entries. It then builds an optional banner section
 * from the view model's current rent banners, puts it in front of the sections mapped with "FREE",
 * and hands the combined list to the holder's adapter.
 */
package app.home

import android.view.View
import app.library.viewmodel.LibraryViewModel
import app.content.ContentSection
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel

class HomeSectionsUpdater(
    private val holder: ContentListFragment,
    private val viewModel: LibraryViewModel
): ((List<ListCustomHomeResponseModel.Home?>?) -> Unit) {

    override fun invoke(result: List<ListCustomHomeResponseModel.Home?>?) {
        // The `!!` throws if the fragment's binding is already null when this callback runs.
        val binding = holder.binding!!
        if (result.isNullOrEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        }

        // This reads the LiveData's current value once, so banners that arrive later are not added
        // by this call.
        val banners = viewModel.rentBannersLive.value
        val banner = banners?.let { banners -> ContentSection(
            sectionType = "",
            items = banners.mapNotNull {
                it?.mapToContentModel()
            },
            title = "",
            style = "STYLE_LEGACY_BANNER_INDICATOR",
            categoryUid = ""
        )}

        result?.let { data ->
            val sections = data.mapNotNull {
                it?.mapSectionItem("FREE")
            }.takeIf { list -> list.isNotEmpty() }

            sections?.let { result ->
                 val items: MutableList<ContentSection<ContentModel>> = mutableListOf()
                 // The banner is added first, so it comes before all sections in the adapter's
                 // list.
                 banner?.let { items.add(it) }
                 items.addAll(sections)
                 holder.adapter?.updateData(items.toList())
            }
        }
    }
}
