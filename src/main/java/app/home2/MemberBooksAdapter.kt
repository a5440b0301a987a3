/*
 * Shows borrowed library books in a RecyclerView and narrows them by a search text. contentItems
 * is the full source list and is never changed here. visibleItems starts as a copy of it and is
 * the list that getItemCount and onBindViewHolder read. getFilter returns a ContentFilter:
 * performFiltering builds the matching list, and publishResults replaces visibleItems, updates the
 * HomeFragment subheader count and redraws every row. Tapping a cover opens
 * PhysicalBookDetailsActivity for that book.
 */
package app.home2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentItemBinding
import app.ui.loadImage
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.library.client.overview.OverviewCategoryClickListener
import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity
import java.util.Locale

/**
 * RecyclerView adapter for displaying borrowed library books
 * Supports filtering by search query
 */
class MemberBooksAdapter(
    val contentItems: List<ContentModel>,
    val listener: HomeFragment
) : ListAdapter<ContentModel, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(MemberBookDiffCallback()).build()
), Filterable {

    /**
     * A copy of contentItems, so that filtering can clear and refill it while the source list
     * stays intact.
     */
    val visibleItems = ArrayList<ContentModel>(contentItems)

    /**
     * Inner class for filtering content items based on search query
     */
    inner class ContentFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val filteredResults = ArrayList<ContentModel>()
            // A null constraint becomes an empty query, which the check below treats as "show
            // everything". Lowercasing both sides makes the match case-insensitive, so "Har"
            // matches "harry".
            val searchQuery = constraint?.toString()?.lowercase(Locale.getDefault()).orEmpty()

            // Helper function to check if field contains the search query
            fun containsQuery(field: String?): Boolean {
                // A null field never matches, because the safe-call chain yields null and null ==
                // true is false.
                return field?.lowercase(Locale.getDefault())?.contains(searchQuery) == true
            }

            if (searchQuery.isNotEmpty()) {
                // Iterates a snapshot taken by toList, because performFiltering runs on a Filter
                // worker thread rather than the main thread.
                for (item in contentItems.toList()) {
                    val matchesTitle = containsQuery(item.title)
                    val matchesAuthor = containsQuery(item.authorName)
                    val matchesIsbn = containsQuery(item.isbn)

                    // An item is kept if any one of title, author or ISBN contains the query.
                    // Items stay in the order of contentItems.
                    if (matchesTitle || matchesAuthor || matchesIsbn) {
                        filteredResults.add(item)
                    }
                }
            } else {
                // An empty query restores the full list.
                filteredResults.addAll(contentItems)
            }

            return Filter.FilterResults().apply {
                values = filteredResults
            }
        }

        override fun publishResults(constraint: CharSequence?, filterResults: Filter.FilterResults?) {
            if (filterResults == null) return

            // A null values field leaves the current list as it is.
            val filteredList = filterResults.values ?: return

            // The list is replaced in place. publishResults runs on the main thread, like binding,
            // so no bind ever sees a half-filled list.
            visibleItems.clear()
            visibleItems.addAll(filteredList as Collection<ContentModel>)
            val itemCount = visibleItems.size
            // Throws if listener.binding is null. A missing subheader view is skipped.
            listener.binding!!.let { homeBinding ->
                homeBinding.listSubheader?.text = "$itemCount ${"ชิ้น"}"
            }
            // Redraws every row, since the whole visible list may have changed.
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return ContentFilter()
    }

    /**
     * Binds data to ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ContentItemViewHolder holders are bound; any other holder is left untouched.
        if (holder !is ContentItemViewHolder) return

        // The position indexes visibleItems, not the ListAdapter's submitted list.
        val content = visibleItems[position]
        val viewBinding = holder.binding

        // Set transition name
        viewBinding.coverImage.transitionName = "details"

        // Setup cover image click
        val openDetailsAction = {
            val intent = Intent(listener.requireContext(), PhysicalBookDetailsActivity::class.java)
            intent.putExtra("BIB_CONTENT", content)
            listener.startActivity(intent)
        }

        viewBinding.coverImage.also { coverImage ->
            content?.coverImage?.let { imageUrl ->
                coverImage.loadImage(url = imageUrl)
            }

            // A tap hands the holder and openDetailsAction to OverviewCategoryClickListener. That
            // action passes the ContentModel as the BIB_CONTENT extra.
            coverImage.setOnClickListener(
                OverviewCategoryClickListener(1, holder, openDetailsAction)
            )

            coverImage.setOnLongClickListener(
                ContentIdLongClickListener(
                    content,
                    holder
                )
            )
        }

        // Setup status panel
        viewBinding.overlay.visibility = View.GONE
        // Both visibilities are set on every bind because a recycled holder keeps what the
        // previous row set.
        viewBinding.statusPanel.visibility = View.VISIBLE

        // Set return date
        val formattedDate = content?.expireDate?.let { formatBuddhistDate(it, holder.dateFormat) } ?: "-"
        // Uses the holder's dd-MM-yyyy pattern, or "-" when there is no expireDate.
        viewBinding.dateText.text = formattedDate

        // Show late badge if applicable
        if (content?.borrowStatus == "LateReturn") {
            // Set in both branches so that a recycled late row does not leave the badge showing.
            viewBinding.lateBadge.visibility = View.VISIBLE
        } else {
            viewBinding.lateBadge.visibility = View.GONE
        }
    }

    /**
     * Creates ViewHolder for RecyclerView items
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every viewType gets the same holder type. RecyclerView attaches the view itself.
        val itemBinding = ContentItemBinding.inflate(inflater, parent, false)

        return ContentItemViewHolder(
            binding = itemBinding,
            listener = listener
        )
    }

    /**
     * Counts the filtered list, so the row count follows the last published search.
     */
    override fun getItemCount(): Int {
        return visibleItems.size
    }
}
