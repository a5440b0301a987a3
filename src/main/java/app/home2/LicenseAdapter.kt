/*
 * Feeds a RecyclerView of licenses from its own visibleLicenses list, picking one of three holder
 * types by each license's content type. sortLicenses replaces allLicenses with the current user's
 * licenses and refills visibleLicenses in sorted order. getFilter hands out a BookSearchFilter
 * built on this adapter. Book holders are recorded by license id as they bind, so other code can
 * reach a row by id, and downloads holds download items that can be dropped by license id.
 */
package app.home2

import app.download.DownloadItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.AsyncDifferConfig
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

class LicenseAdapter(
    val fragment: HomeFragment,
    val progressUpdateListener: ProgressListener,
) : ListAdapter<LicenseModel, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(LicenseDiffCallback()).build()
),
    Filterable {

    /**
     * Returned by getFilter; built once and bound to this adapter.
     */
    private val searchFilter: Filter = BookSearchFilter(adapter = this)
    /**
     * A val fixed to SORT_NAME, so sortLicenses always uses ByLastReadingDescComparator.
     */
    private val sortMode = SORT_NAME
    val allLicenses = ArrayList<License>()
    /**
     * Copies allLicenses while it is still empty, so it starts as a separate empty list that
     * sortLicenses and filters refill.
     */
    val visibleLicenses = ArrayList(allLicenses)
    /**
     * Only book holders are stored, keyed by license id; lookups for video or podcast licenses
     * find nothing.
     */
    val holdersById = LinkedHashMap<String?, BookViewHolder>()
    val downloads = arrayListOf<DownloadItem>()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun getFilter(): Filter = searchFilter

    fun removeDownloadFor(licenseId: String?) {
        // Removes every download with a matching id; a null id matches downloads whose licenseId
        // is null.
        downloads.removeAll { it.licenseId == licenseId }
    }

    fun indexOfLicense(licenseId: String?): Int {
        // Scans the whole list, so with duplicate ids the last match wins; -1 means the license is
        // not visible.
        var index = 0
        var licenseIndex = -1
        for (license in visibleLicenses) {
            if (license.licenseId == licenseId) {
                licenseIndex = index
            }
            index++
        }
        return licenseIndex
    }


    /**
     * Count and binding read visibleLicenses rather than the differ's list, so changes to it need
     * an explicit notify.
     */
    override fun getItemCount(): Int = visibleLicenses.size

    override fun getItemViewType(position: Int): Int {
        val license = visibleLicenses[position]
        val contentType = license.contentType
        // Codes must match onCreateViewHolder: video 1, podcast 2, anything else 0 for a book row.
        return when (contentType) {
            "video" -> 1
            "podcast" -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val license = visibleLicenses[position]
        when (holder) {
            is BookViewHolder -> {
                holdersById[license.licenseId] = holder
                holder.bind(license)
            }

            is ContentViewHolder -> {
                holder.bind(license)
            }

            is PodcastViewHolder -> {
                holder.bind(license)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> PodcastViewHolder(ListItemBinding.inflate(inflater, parent), fragment)
            1 -> ContentViewHolder(ItemBinding.inflate(inflater, parent, false), fragment)
            else -> BookViewHolder(BookItemBinding.inflate(inflater, parent, false), fragment)
        }
    }

    // Keeps only the current user's licenses and shows them in the current sort order.
    fun sortLicenses(licenses: ArrayList<License>) {
        val tmp = ArrayList<License>()
        for (license in licenses) {
            if (license.clientId == UserSessionPrefs.userId) {
                tmp.add(license)
            }
        }
        allLicenses.clear()
        allLicenses.addAll(tmp)
        val result = when (sortMode) {
            SORT_NAME -> allLicenses.sortedWith(ByLastReadingDescComparator())
            SORT_H -> allLicenses.sortedWith(ByExpireDateComparator())
            SORT_N -> allLicenses.sortedWith(ByTitleComparator())
            SORT_B -> allLicenses.sortedWith(ByAuthorNameComparator())
            else -> allLicenses.sortedWith(ReverseDateComparator())
        }
        // The visible list is replaced wholesale and fully redrawn, so any filtered view is reset
        // to the full sorted list.
        this.visibleLicenses.clear()
        this.visibleLicenses.addAll(result)
        this.notifyDataSetChanged()
    }

    companion object {
        private const val SORT_NAME = 1
        private const val SORT_H = 2
        private const val SORT_N = 3
        private const val SORT_B = 4
    }
}
