/*
 * Filters the adapter's allItems into its filteredItems by author name or title, then reports to
 * the HomeFragment how many of the results are videos. performFiltering builds the list off the UI
 * thread. publishResults then replaces filteredItems and redraws the adapter, and only while the
 * fragment is added does it pass the video count, with label and unit strings, to setCountText.
 */
package app.home2

import com.telvatix.elibrary.android.R

import android.annotation.SuppressLint
import android.widget.Filter
import app.license2.License
import java.util.Locale

class VideoLicenseFilter(private val adapter: VideoLicenseAdapter) : Filter() {

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        val filteredList = ArrayList<License>()

        // An empty query keeps every item; otherwise matching is a case-insensitive substring test
        // using US locale rules on author name or title, so "smi" keeps the author "John Smith".
        val length = charSequence.toString().length
        if (length == 0) {
            filteredList.addAll(this.adapter.allItems)
        } else {
            val locale = Locale.US

            val it: Iterator<Any?> = this.adapter.allItems.iterator()
            while (true) {
                if (!it.hasNext()) {
                    break
                }
                val next: Any? = it.next()
                // Every element of allItems must be a License, or this cast throws.
                val data = next as License
                val authorName = data.authorName
                val lowerCase = authorName.lowercase(locale)
                val lowerCase2 = charSequence.toString().lowercase(locale)
                var containsAuthor = false

                if (lowerCase.contains(lowerCase2)) {
                    containsAuthor = true
                }

                val title = data.title
                val lowerCase3 = title.lowercase(locale)
                val lowerCase4 = charSequence.toString().lowercase(locale)
                var containsTitle = false

                if (lowerCase3.contains(lowerCase4)) {
                    containsTitle = true
                }

                val contains = containsAuthor || containsTitle

                if (contains) {
                    filteredList.add(data)
                }
            }
        }

        val filterResults = FilterResults()
        filterResults.values = filteredList
        return filterResults
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        if (filterResults == null) {
            return
        }

        try {
            // The list is replaced and redrawn before counting, so the count reflects the rows
            // just published.
            this.adapter.filteredItems.clear()
            val values = filterResults.values

            this.adapter.filteredItems.addAll(values as Collection<License>)
            this.adapter.notifyDataSetChanged()


            val homeFragment = this.adapter.listener

            val videoItems = ArrayList<License>()

            val iterator: Iterator<Any?> = this.adapter.filteredItems.iterator()
            while (true) {

                if (!iterator.hasNext()) break
                val element = iterator.next()

                val item = element as License
                // Only items whose contentType is exactly "video" are counted, so the number can
                // be smaller than the number of rows displayed.
                if (item.contentType == "video") {
                    videoItems.add(item)
                }
            }
            val itemCount = videoItems.size

            // The count is skipped when the fragment is not attached, because getString needs its
            // context; the fragment's binding must also be non-null here.
            if (homeFragment.isAdded()) {
                val binding = homeFragment.binding
                val label = homeFragment.getString(R.string.home_label_videos)
                val unit = homeFragment.getString(R.string.home_unit_video)
                homeFragment.setCountText(itemCount, binding!!.equipmentCountText, binding.footerLayout, label, unit)
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }
}
