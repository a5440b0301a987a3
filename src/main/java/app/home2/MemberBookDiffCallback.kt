/*
 * Tells ListAdapter's differ that two ContentModel entries are the same row when their contentIds
 * match. They count as unchanged only when equals returns true.
 */
package app.home2

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.components.android.model.ContentModel

class MemberBookDiffCallback : DiffUtil.ItemCallback<ContentModel>() {
    override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
        return oldItem.contentId == newItem.contentId
    }

    override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
        return oldItem == newItem
    }

}
