/*
 * Filters the adapter's allLicenses by a case-insensitive substring match on author name or title,
 * then publishes the matches into visibleLicenses and refreshes the list. After publishing it
 * counts the visible newspaper items and, while the fragment is attached, passes that count with
 * the magazine page strings to setCountText.
 */
package app.home2

import android.annotation.SuppressLint
import android.widget.Filter
import app.license2.License
import com.telvatix.elibrary.android.R
import java.util.Locale

class NewspaperFilter(
    private val adapter: LicenseListAdapter,
) : Filter() {

    override fun performFiltering(text: CharSequence?): FilterResults {
        val results = ArrayList<License>()
        // Empty text keeps every license, in allLicenses order.
        if (text.toString().isEmpty()) {
            results.addAll(adapter.allLicenses)
        } else {
            for (item in adapter.allLicenses) {
                // Lowercasing with Locale.US keeps matching independent of the device locale.
                if (item.authorName.lowercase(Locale.US).contains(
                        text.toString().lowercase(Locale.US)
                    ) ||
                    item.title.lowercase(Locale.US).contains(
                        text.toString().lowercase(Locale.US)
                    )
                ) {
                    results.add(item)
                }
            }
        }
        val filterResults = FilterResults()
        filterResults.values = results

        return filterResults
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
        // Android calls publishResults on the UI thread, so the visible list is changed and
        // notified here rather than in performFiltering.
        if (filterResults != null) {
            try {
                adapter.visibleLicenses.clear()
                adapter.visibleLicenses.addAll(
                    filterResults.values as Collection<License>,
                )
                adapter.notifyDataSetChanged()

                val fragment = adapter.fragment
                val size = adapter.visibleLicenses
                    .filter { it.contentType == "newspaper" }
                    .size
                // getString and the binding need an attached fragment, so the count update is
                // skipped once it is detached.
                if (fragment.isAdded) {
                    fragment.setCountText(
                        size,
                        fragment.binding!!.videoCountText,
                        fragment.binding!!.magazineSection,
                        fragment.getString(R.string.magazine_page),
                        fragment.getString(R.string.magazine_pages)
                    )
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }
}
