/*
 * Binds paginated set contents to item views and turns taps into navigation to a content details
 * screen. The adapter diffs items by contentId through ContentDiffCallback. The tap handler reads
 * the activity's own contents list and its preview and detailsExtra fields, so a tap navigates
 * only when that list holds the clicked item.
 */
package app.sets.ui

import com.telvatix.elibrary.android.R
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SetContentsItemBinding
import app.activity.Navigator
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import app.ui.list.ViewUtils
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import session.prefs.SessionPrefs

/**
 * Flat adapter for paginated set contents.
 */
class SetContentsAdapter(private val activity: SetContentsActivity?) : ListAdapter<ContentModel, RecyclerView.ViewHolder>
(
    AsyncDifferConfig.Builder(ContentDiffCallback())
        .build()
    )
{
    override fun getItemCount(): Int = currentList.size
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SetContentsViewHolder) {
            val item = currentList[position]
            holder.binding.run()
            {
                // Each position gets its own transition name, such as details-3 for position 3,
                // and this cover view is the image handed to navigation.
                cover.transitionName = "details-${position}"

                // Opens the details of the clicked item when signed in and not in preview mode
                val clickListener = fun()
                {
                    activity?.let()
                    {
                        val clicked = item.contentId
                        val image = cover
                        when(SessionPrefs.getAuthorizationHeader().isNotEmpty() && it.preview.not())
                        {
                            false -> Unit
                            else -> it.contents?.let()
                            { docs ->
                                val list = docs.filterNotNull()
                                // Items with a null contentId are dropped, so docs with ids 1,
                                // null and 3 give ids [1, 3].
                                val ids = list.mapNotNull()
                                { doc ->
                                    doc.contentId
                                }
                                val blob: ContentModel? = list.firstOrNull()
                                { doc ->
                                    doc.contentId == clicked
                                }
                                // If the clicked contentId is not in the activity's contents, the
                                // tap does nothing.
                                when(blob == null)
                                {
                                    // An empty id list is passed as null rather than as an empty
                                    // list.
                                    false -> Navigator.openContentDetails(it, blob!!, ids.isNullOrEmpty().let { someOrEmpty -> if (someOrEmpty) null else ids }, image, it.detailsExtra)
                                    else -> Unit
                                }
                            }
                        }
                    }
                }

                // A null author or title shows as a dash, and present values are trimmed.
                tvAuthor.text = item?.authorName?.trim() ?: "-"
                tvTitle.text = item?.title?.trim() ?: "-"

                // Only epub and pdf set an icon; any other type clears the image the view
                // already has.
                when(item?.fileType)
                {
                    "epub" -> ivFormat.setImageResource(R.drawable.ic_file_type_epub)
                    "pdf" -> ivFormat.setImageResource(R.drawable.ic_file_type_pdf)
                    else -> ivFormat.setImageDrawable(null)
                }

                ivFormat.visibility = View.VISIBLE

                // The cover is loaded only when the item has an image reference.
                item?.coverImage?.let()
                {
                    cover.loadImage(it)
                }

                // The listener is replaced on every bind, so a recycled view carries the click
                // handler built for its current item.
                holder.itemView.setOnClickListener(SetContentsClickListener(this, holder, clickListener))
            }
        }
    }

    /**
     * View holders wrap an item layout, inflated through ViewUtils, in SetContentsItemBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder
    = SetContentsViewHolder(SetContentsItemBinding.bind(ViewUtils.inflateView
        (
        parent,
        "parent",
        2131558775,
        parent,
        false
        )))
}
