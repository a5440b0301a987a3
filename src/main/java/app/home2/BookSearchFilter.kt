/*
 * Filters the adapter's full license list by a case-insensitive match on author name or title,
 * then replaces the adapter's visible list with the matches. Android's Filter runs
 * performFiltering on a worker thread and publishResults on the UI thread. publishResults also
 * refreshes the owning fragment's magazine count.
 */
package app.home2

import com.telvatix.elibrary.android.R

import android.annotation.SuppressLint
import android.widget.Filter
import app.license2.License
import java.util.Locale

class BookSearchFilter (private val adapter: LicenseAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filteredList = ArrayList<License>()

        val charText: CharSequence = constraint.toString()
        // An empty query keeps every license, so clearing the search box restores the full list.
        if (charText.isEmpty()) {
            filteredList.addAll(adapter.allLicenses)
        } else {
            for (item in adapter.allLicenses) {
                // Both sides are lowercased with Locale.US so the match ignores case and the
                // device locale; for example, the query "tol" matches the author "Tolstoy".
                if (item.authorName.lowercase(Locale.US).contains(
                        constraint.toString().lowercase(Locale.US)
                    )
                    || item.title.lowercase(Locale.US).contains(constraint.toString().lowercase(Locale.US))
                ) {
                    filteredList.add(item)
                }
            }
        }

        val result = FilterResults()
        result.values = filteredList
        return result
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Null results leave the visible list untouched.
        if (results != null) {
            try {
                adapter.visibleLicenses.clear()
            } catch (e: ClassCastException) {
                e.printStackTrace()
                return
            }

            try {
                // If results.values is not a collection, the cast throws and the catch below
                // prints it, leaving the visible list empty.
                adapter.visibleLicenses.addAll((results.values as Collection<License>))
                adapter.notifyDataSetChanged()

                val fragment = adapter.fragment
                // Counts only magazines among the matches; for example, 3 matches of which 1 is a
                // magazine gives 1.
                val itemCount = adapter.visibleLicenses
                    .filter {it.contentType == "magazine"}.size

                // The isAdded check stops getString and binding access on a fragment that is not
                // attached.
                if (fragment.isAdded) {
                    fragment.setCountText(itemCount, fragment.binding!!.newspaperCountText, fragment.binding!!.bookSection, fragment.getString(
                        R.string.home_label_magazines), fragment.getString(
                        R.string.empty_list_mgz))
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }
}
