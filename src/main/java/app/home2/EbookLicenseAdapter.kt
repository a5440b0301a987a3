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
import java.util.LinkedHashMap

/**
 * Ebook shelf. Rows come from displayedItems, not from the ListAdapter's submitted list;
 * EbookLicenseFilter replaces displayedItems and counts the ebooks for the shelf's count text.
 */
class EbookLicenseAdapter(
    val fragment: HomeFragment,
    val progressUpdateListener: ProgressListener,
) : ListAdapter<LicenseModel, RecyclerView.ViewHolder>(
    LicenseDiffCallback()
), Filterable {

    val allItems = ArrayList<License>()
    val displayedItems = ArrayList<License>()

    /** Only BookViewHolder rows are recorded, keyed by licenseId, so download progress can reach them. */
    val holderMap = LinkedHashMap<String, BookViewHolder>()

    /** Licenses whose file is being downloaded, with the listener that hears their progress. */
    val downloads = ArrayList<DownloadItem>()

    /** Drops every queued download of the license. */
    fun removeDownload(licenseId: String) {
        downloads.removeAll { it.licenseId == licenseId }
    }

    private val filterMode = 1

    companion object {
        // Keeps only the session user's licenses in allItems; displayedItems gets a copy sorted by
        // filterMode: 1 last reading, 2 expire date, 3 title, 4 author, else newest register date.
        fun applyFilter(adapter: EbookLicenseAdapter, licenses: ArrayList<License>) {
            val filtered = licenses.filter { it.clientId == UserSessionPrefs.userId }

            adapter.allItems.clear()
            adapter.allItems.addAll(filtered)

            val sortedList = when (adapter.filterMode) {
                1 -> adapter.allItems.sortedWith(DescendingByLastReadingComparator())
                2 -> adapter.allItems.sortedWith(ExpireDateComparator<License>())
                3 -> adapter.allItems.sortedWith(TitleComparator<License>())
                4 -> adapter.allItems.sortedWith(AscendingComparatorB<License>())
                else -> adapter.allItems.sortedWith(RegisterDateDescendingComparator<License>())
            }

            adapter.displayedItems.clear()
            adapter.displayedItems.addAll(sortedList)
            adapter.notifyDataSetChanged()
        }
    }

    private val filter = EbookLicenseFilter(this)

    override fun getFilter(): Filter = filter

    /** 2 is podcast, 1 is video, 0 any other contentType (a book row). */
    override fun getItemViewType(position: Int): Int {
        return when (displayedItems[position].contentType) {
            "podcast" -> 2
            "video" -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayedItems[position]
        when (holder) {
            is BookViewHolder -> {
                holderMap[item.licenseId] = holder
                holder.bind(item)
            }
            is ContentViewHolder -> holder.bind(item)
            is PodcastViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ContentViewHolder(ItemBinding.inflate(inflater, parent), fragment)
            2 -> PodcastViewHolder(ListItemBinding.inflate(inflater, parent), fragment)
            else -> BookViewHolder(BookItemBinding.inflate(inflater, parent), fragment)
        }
    }

    override fun getItemCount(): Int = displayedItems.size
}
