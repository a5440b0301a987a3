package app.content.list

import com.telvatix.components.android.model.ContentModel

/**
 * Runs once a follow request succeeded: the item is now followed and its row is redrawn, so the
 * button turns into "unfollow".
 */
class FollowCallback(
    private val model: ContentModel,
    private val holder: ContentViewHolder
) : () -> Unit {
    override fun invoke() {
        model.followStatus = true
        holder.bindingAdapter?.notifyItemChanged(holder.absoluteAdapterPosition)
    }
}
