/*
 * Filters the ebook adapter's licenses by a search text and shows the matches. The worker step
 * builds a new list from adapter.allItems. The publish step copies that list into displayedItems
 * and redraws the list. While the fragment is attached, it also updates the header with the count
 * of ebook items.
 */
package app.home2

import com.telvatix.elibrary.android.R

import android.annotation.SuppressLint
import android.widget.Filter
import app.license2.License
import java.util.Locale

class EbookLicenseFilter(private val adapter: EbookLicenseAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val list = arrayListOf<License>()

        // An empty search text keeps every license, in allItems order.
        if (constraint.toString().isEmpty()) {
            list.addAll(adapter.allItems)
        } else {
            adapter.allItems.forEach {
                // Matching ignores case and finds the text anywhere in the author name or the
                // title, so "tol" matches a title "Atoll Stories".
                if (it.authorName.lowercase(Locale.US)
                    .contains(constraint.toString().lowercase(Locale.US))
                    || it.title.lowercase(Locale.US)
                    .contains(constraint.toString().lowercase(Locale.US))
                ) {
                    list.add(it)
                }
            }
        }

        val filterResults = FilterResults()
        filterResults.values = list
        return filterResults
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        try {
            val listAdapter = adapter

            results?.let {
                listAdapter.displayedItems.clear()
                listAdapter.displayedItems.addAll(it.values as Collection<License>)
                listAdapter.notifyDataSetChanged()

                val fragment = adapter.fragment
                val data = adapter.displayedItems

                // Only displayed items whose contentType is "ebook" are counted, so rows of other
                // types are shown but left out of the header count.
                data.filter { item -> item.contentType == "ebook" }.size.also { count ->
                    if (fragment.isAdded) {
                        fragment.apply {
                            setCountText(count, binding!!.listHeader, binding!!.filterContainer, fragment.getString(R.string.text_library), fragment.getString(R.string.book))
                        }
                    }
                }
            }
        } catch (e: ClassCastException){
            e.printStackTrace()
        }
    }
}
