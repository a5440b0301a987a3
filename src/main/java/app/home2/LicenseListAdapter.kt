/*
 * Backs a RecyclerView of licenses with three row kinds, chosen by content type. applyFilter keeps
 * only the current user's licenses in allLicenses, sorts them by filterMode into visibleLicenses,
 * and redraws. Binding, view types and item count all read visibleLicenses, not the ListAdapter's
 * own list. Book rows are also recorded by license id in holdersById.
 */
package app.home2

import app.download.DownloadItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookItemBinding
import app.binding.ItemBinding
import app.binding.ListItemBinding
import app.files.UserSessionPrefs
import app.license2.License
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.LinkedHashMap

class LicenseListAdapter(
    val fragment: HomeFragment,
    val progressUpdateListener: ProgressListener,
) : ListAdapter<LicenseModel, RecyclerView.ViewHolder>(
    LicenseDiffCallback()
), Filterable {

    // -------------------- DATA --------------------

    val allLicenses = ArrayList<License>()
    /**
     * Copies allLicenses while it is still empty at construction, so this starts empty and gets
     * its contents from applyFilter.
     */
    val visibleLicenses = ArrayList<License>().apply { addAll(allLicenses) }

    /**
     * Maps a license id to the book holder it was last bound to; entries are only added or
     * overwritten here.
     */
    val holdersById = LinkedHashMap<String, BookViewHolder>()

    /**
     * Fixed at 1, so applyFilter always takes the DescendingComparatorT branch.
     */
    private val filterMode = 1

    val downloads = ArrayList<DownloadItem>()

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ----------------------------------------------------
    //  FILTERING + SORTING
    // ----------------------------------------------------
    companion object {
        fun applyFilter(adapter: LicenseListAdapter, licenses: ArrayList<License>) {
            // Drops licenses whose clientId differs from UserSessionPrefs.userId; three licenses,
            // one belonging to another user, leave two.
            val filtered = licenses.filter { it.clientId == UserSessionPrefs.userId }

            adapter.allLicenses.clear()
            adapter.allLicenses.addAll(filtered)

            // sortedWith returns a new list, so allLicenses keeps the filtered input order while
            // only visibleLicenses is sorted.
            val sortedList = when (adapter.filterMode) {
                1 -> adapter.allLicenses.sortedWith(DescendingComparatorT<License>())
                2 -> adapter.allLicenses.sortedWith(AscendingComparatorH<License>())
                3 -> adapter.allLicenses.sortedWith(AscendingComparatorN<License>())
                4 -> adapter.allLicenses.sortedWith(AscendingComparatorB<License>())
                else -> adapter.allLicenses.sortedWith(DescendingComparatorL<License>())
            }

            adapter.visibleLicenses.clear()
            adapter.visibleLicenses.addAll(sortedList)

            // Every row is redrawn; the diff callback is not used because submitList is never
            // called in this class.
            adapter.notifyDataSetChanged()
        }
    }

    private val filter = NewspaperFilter(this)

    /**
     * Returns the same NewspaperFilter instance on every call.
     */
    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemViewType(position: Int): Int {
        // Codes must agree with onCreateViewHolder: 2 for podcast, 1 for video, 0 for everything
        // else, which gets a book row.
        return when (visibleLicenses[position].contentType) {
            "podcast" -> 2
            "video" -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleLicenses[position]

        when (holder) {
            is BookViewHolder -> {
                // Registers the holder under this license id before binding, replacing any earlier
                // holder for that id.
                holdersById[item.licenseId] = holder
                holder.bind(item)
            }

            is ContentViewHolder -> holder.bind(item)
            is PodcastViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 1 or 2 falls back to a book row, the same as code 0.
        return when (viewType) {
            1 -> ContentViewHolder(ItemBinding.inflate(inflater, parent), fragment)
            2 -> PodcastViewHolder(ListItemBinding.inflate(inflater, parent), fragment)
            else -> {
               BookViewHolder(BookItemBinding.inflate(inflater, parent),fragment)
            }
        }
    }

    fun removeDownload(licenseId: String) {
        // Removes every download with this id, not only the first; an unknown id leaves the list
        // as it was.
        val newList = downloads.filterNot { it.licenseId == licenseId }
        downloads.clear()
        downloads.addAll(newList)
    }

    // Index of the last matching license, or -1
    fun indexOfLicense(licenseId: String): Int {
        // The loop never breaks early, so searching "a" in ids [a, b, a] gives 2.
        var index = -1
        for ((i, lic) in visibleLicenses.withIndex())
            if (lic.licenseId == licenseId) index = i
        return index
    }

    /**
     * Counts visibleLicenses, so it stays in step with getItemViewType and onBindViewHolder, which
     * index the same list.
     */
    override fun getItemCount(): Int = visibleLicenses.size
}
