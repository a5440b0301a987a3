/*
 * Adapts the signed-in user's licenses to a RecyclerView that shows three row layouts, chosen by
 * each license's content type. The static updateItems keeps only licenses whose clientId matches
 * the current user, stores them in items, sorts a copy into visibleItems and redraws every row.
 * Item count, view types and binding all read visibleItems. holdersById records which book row was
 * last bound for each licenseId. downloadingItems is a mutable list that is trimmed in place.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding
import app.binding.BookListItemBinding
import app.binding.ListItemBinding
import app.license2.License
import app.download.DownloadItem
import app.files.UserSessionPrefs
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PodcastLicenseAdapter(
    val listener: HomeFragment,
    val progressUpdateListener: ProgressListener
) : ListAdapter<LicenseModel, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(LicenseDiffCallback()).build()
), Filterable {
    @JvmField
    val filter: LicenseFilter = LicenseFilter(this)
    val sortMode: Int = 1

    companion object {
        // Keeps only the current user's licenses and re-sorts the visible list by the sort mode
        @JvmStatic
        fun updateItems(adapter: PodcastLicenseAdapter, list: ArrayList<License>) {
            // Licenses owned by other clients are dropped before anything is shown.
            val owned = list.filter { it.clientId == UserSessionPrefs.userId }
            val items = adapter.items
            items.clear()
            items.addAll(owned)
            // sortedWith returns a new list, so items keeps the filtered order and only
            // visibleItems is sorted.
            val sorted = when (adapter.sortMode) {
                1 -> items.sortedWith(DescendingByLastReadingComparator())
                2 -> items.sortedWith(AscendingByExpireDateComparator())
                3 -> items.sortedWith(AscendingByTitleComparator())
                4 -> items.sortedWith(AscendingByAuthorNameComparator())
                else -> items.sortedWith(DescendingLicenseComparator<License>())
            }
            val visibleItems = adapter.visibleItems
            visibleItems.clear()
            visibleItems.addAll(sorted)
            // A full redraw is needed because visibleItems is replaced directly.
            adapter.notifyDataSetChanged()
        }
    }

    internal val items: ArrayList<License> = ArrayList()
    /**
     * This copies items while it is still empty, so the two lists are separate and each must be
     * filled on its own.
     */
    internal val visibleItems: ArrayList<License> = ArrayList(items)

    /**
     * Returns the last row whose licenseId matches, or -1 when no row matches.
     */
    internal fun findPosition(id: String): Int {
        return visibleItems.indexOfLast { l ->
            l.licenseId == id
        }
    }

    /**
     * Maps a licenseId to the BookViewHolder that bound it most recently. Other holder types are
     * never stored.
     */
    val holdersById: LinkedHashMap<String, BookViewHolder> = LinkedHashMap()

    internal val downloadingItems: ArrayList<DownloadItem> = arrayListOf()

    /**
     * Keeps the same list instance and refills it with every entry except those for id. For
     * example, entries a, b, a with id a leave only b.
     */
    internal fun removeDownloading(id: String) {
        val copy: ArrayList<DownloadItem> = arrayListOf<DownloadItem>(*this.downloadingItems.filter { x ->
            x.licenseId != id
        }.toTypedArray())
        this.downloadingItems.clear()
        this.downloadingItems.addAll(copy)
    }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int = visibleItems.size

    /**
     * "podcast" gives type 2, "video" gives type 1, and any other content type gives 0. These
     * numbers must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(i: Int): Int {
        val item: License = this.visibleItems.get(i)
        val itemContentType: String = item.contentType
        return if (itemContentType == "podcast") 2 else if (itemContentType == "video") 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item: License = this.visibleItems.get(i)
        if (holder is BookViewHolder) {
            // Recorded at bind time so that later progress updates can find the row for this
            // license.
            this.holdersById.put(item.licenseId, holder)
            holder.bind(item)
        } else if (holder is ContentViewHolder) {
            holder.bind(item)
        } else if (holder is PodcastViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(group.context)
        val a: HomeFragment = this.listener
        // Type 1 inflates ItemBinding for a ContentViewHolder, type 2 inflates ListItemBinding for
        // a PodcastViewHolder, and any other type gets a BookViewHolder.
        return if (i != 1) {
            if (i != 2) {
                val x0: BookListItemBinding = BookListItemBinding.inflate(inflater, group)
                BookViewHolder(x0, a)
            } else {
                val y0: ListItemBinding = ListItemBinding.inflate(inflater, group)
                PodcastViewHolder(y0, a)
            }
        } else {
            val c: ItemBinding = ItemBinding.inflate(inflater, group)
            ContentViewHolder(c, a)
        }
    }
}
