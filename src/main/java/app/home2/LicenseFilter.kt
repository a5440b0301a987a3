/*
 * Filters a podcast adapter's licenses by a case-insensitive substring match on author name or
 * title. performFiltering builds the result list from adapter.items. publishResults copies that
 * list into adapter.visibleItems, refreshes the adapter, and updates the fragment's podcast count
 * text.
 */
package app.home2

import android.annotation.SuppressLint
import android.widget.Filter
import app.license2.License
import com.telvatix.elibrary.android.R
import java.util.Locale

class LicenseFilter(
    private val adapter: PodcastLicenseAdapter
) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        val licenseModels = ArrayList<License>()

        // An empty constraint keeps every item; a null one becomes the text "null" through
        // toString and is then matched as that text.
        if (constraint.toString().isEmpty()) {
            licenseModels.addAll(adapter.items)
        } else {
            for (item in   adapter.items){
                // Both sides are lowercased with Locale.US, so "Smith" matches the query "SMI"; a
                // match in either author or title is enough.
                if (item.authorName.lowercase(Locale.US)
                        .contains(constraint.toString().lowercase(Locale.US) ) ||
                    item.title.lowercase(Locale.US)
                        .contains(constraint.toString().lowercase(Locale.US))){
                    licenseModels.add(item)
                }
            }
        }
        filterResults.values = licenseModels
        return filterResults
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
        try {
            results?.let {
                adapter.visibleItems.clear()
                // The unchecked cast throws ClassCastException if values is not a collection; the
                // catch below only prints it.
                adapter.visibleItems.addAll(it.values as Collection<License>)
                adapter.notifyDataSetChanged()
                val fragment = adapter.listener
                // Only visible items whose contentType is exactly "podcast" are counted.
                val podcasts = adapter.visibleItems.filter { it.contentType == "podcast" }
                val count = podcasts.size
                // The count text is updated only while the fragment is added; binding is
                // force-unwrapped, so it must be non-null at that point.
                if (fragment.isAdded) {
                    fragment.setCountText(
                        count,
                        fragment.binding!!.podcastCountText,
                        fragment.binding!!.newspaperSection,
                        fragment.getString(R.string.button_postpone),
                        fragment.getString(R.string.myLibraryfavorite)
                    )
                }
            }
        } catch (e : ClassCastException) {
            e.printStackTrace()
        }
    }
}
