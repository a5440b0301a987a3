/*
 * Lets a list differ match content rows: the same item when contentId matches, and unchanged only
 * when the whole models compare equal.
 */
package app.home2

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.components.android.model.ContentModel

class ContentDiffCallback : DiffUtil.ItemCallback<ContentModel>() {
    override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean = oldItem.contentId == newItem.contentId
    override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean = oldItem == newItem
}
