/*
 * Tells the list differ how to match content items: two items are the same entry when their
 * contentId values match, and unchanged when they are fully equal.
 */
package app.sets.ui

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.components.android.model.ContentModel

/**
 * Diff callback for flat paginated content adapter.
 */
class ContentDiffCallback : DiffUtil.ItemCallback<ContentModel>()
{
    override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
        oldItem.contentId == newItem.contentId

    override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
        oldItem == newItem
}
