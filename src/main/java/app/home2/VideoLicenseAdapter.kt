/*
 * Shows the current user's licenses as book, video or podcast rows, with search through
 * VideoLicenseFilter and a fixed sort order. applyFilterAndSort refills allItems and
 * filteredItems. filteredItems alone drives the count, the view types and binding, so the list is
 * redrawn with notifyDataSetChanged rather than through the list differ. Bound book holders are
 * kept by license id, and removeDownload trims pending downloads from their list.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookListItemBinding
import app.binding.ItemBinding
import app.binding.ListItemBinding
import app.comparison.ComparatorByMode
import app.download.DownloadItem
import app.files.UserSessionPrefs
import app.license2.License
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * RecyclerView adapter for displaying a filterable, sorted list of [License] items.
 */
class VideoLicenseAdapter(
    val listener: HomeFragment,
    val progressUpdateListener: ProgressListener,
) : ListAdapter<LicenseModel, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(LicenseDiffCallback())
            .build()
    ),
    Filterable {

    companion object {
        /**
        * Keeps the current user's licenses, sorts them by the adapter's sort mode and shows them.
        */
        fun applyFilterAndSort(adapter: VideoLicenseAdapter, results: ArrayList<License>) {
            // Matching is against UserSessionPrefs.userId, and allItems is cleared first, so each
            // call replaces the earlier results instead of adding to them.
            val filtered = results
                .filter { item ->
                    item.clientId == UserSessionPrefs.userId
                }
            adapter.allItems.clear()
            adapter.allItems.addAll(filtered)

            // Mode 1 puts the most recently read first, 2 sorts by expireDate and 3 by title. Any
            // mode other than 1 to 4 puts the newest registerDate first. sortMode is fixed at 1.
            val presented = when (adapter.sortMode) {
                1 -> adapter.allItems.sortedWith(ReadingTimeSortComparator<License>())
                2 -> adapter.allItems.sortedWith(ProgressSortComparator<License>())
                3 -> adapter.allItems.sortedWith(NameSortComparator<License>())
                4 -> adapter.allItems.sortedWith(ComparatorByMode(1))
                else -> adapter.allItems.sortedWith(RegisterDateSortComparator<License>())
            }
            adapter.filteredItems.clear()
            adapter.filteredItems.addAll(presented)

            adapter.notifyDataSetChanged()
        }
    }

    private val filter = VideoLicenseFilter(this)
    val sortMode = 1
    val allItems = arrayListOf<License>()
    /**
     * Starts as an empty copy, not a view of allItems, so the two lists are refilled separately.
     */
    val filteredItems = arrayListOf<License>(*allItems.toTypedArray())
    val holdersByLicenseId = mutableMapOf<String, BookViewHolder>()
    val pendingDownloads = mutableListOf<DownloadItem>()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others on this
     * main-thread scope.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun getFilter(): Filter = filter

    /**
     * Scans the whole list and returns the last matching position, or -1 if none match; matches at
     * 2 and 5 give 5.
     */
    fun indexOfLicense(licenseId: String): Int {
        var index = -1
        filteredItems.forEachIndexed { position, item ->
            if (item.licenseId == licenseId) {
                index = position
            }
        }
        return index
    }

    override fun getItemCount(): Int = filteredItems.size

    /**
     * These numbers must match the cases in onCreateViewHolder; any contentType other than
     * "podcast" or "video" gets a book row.
     */
    override fun getItemViewType(position: Int): Int =
        when (filteredItems[position].contentType) {
            "podcast" -> 2
            "video" -> 1
            else -> 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ContentViewHolder(ItemBinding.inflate(inflater, parent, false), listener)
            2 -> PodcastViewHolder(ListItemBinding.inflate(inflater, parent), listener)
            else -> BookViewHolder(BookListItemBinding.inflate(inflater, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filteredItems[position]
        when (holder) {
            is BookViewHolder -> {
                // Registering the holder here lets a bound book row be found by its license id.
                holdersByLicenseId[item.licenseId] = holder
                holder.bind(item)
            }

            is ContentViewHolder -> holder.bind(item)
            is PodcastViewHolder -> holder.bind(item)
        }
    }

    /**
    * Drops the pending downloads of the given license.
    */
    fun removeDownload(licenseId: String) {
        pendingDownloads.removeAll { it.licenseId == licenseId }
    }
}
