/*
 * Diff rules for ContentModel lists: entries are the same item when their contentId matches, and
 * have the same contents when the models are equal.
 */
package app.publisher

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.components.android.model.ContentModel

class BookDiffCallback : DiffUtil.ItemCallback<ContentModel>() {
    override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
        return oldItem.contentId == newItem.contentId
    }

    override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean {
        return oldItem == newItem
    }
}
