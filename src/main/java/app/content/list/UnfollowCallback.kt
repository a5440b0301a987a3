package app.content.list

import com.telvatix.components.android.model.ContentModel

/**
 * Runs once an unfollow request succeeded: the item is no longer followed and its row is redrawn,
 * so the button turns back into "follow".
 */
class UnfollowCallback(
    private val model: ContentModel,
    private val holder: ContentViewHolder
) : () -> Unit {
    override fun invoke() {
        model.followStatus = false
        holder.bindingAdapter?.notifyItemChanged(holder.absoluteAdapterPosition)
    }
}
