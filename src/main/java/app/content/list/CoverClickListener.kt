package app.content.list

import android.view.View
import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

/**
 * Click on a content row that shows a cover and an availability badge: the holder's listener opens
 * the content with the section's animation tags, the cover as the shared image and, where given,
 * the shared element names. A null listener ignores the click.
 */
class CoverClickListener(
    private val availability: ImageView?,
    private val cover: ImageView?,
    private val holder: ContentViewHolder,
    private val model: ContentModel?,
    private val tags: ArrayList<*>,
    private val sharedNames: ArrayList<*>? = null
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onContentClicked(model, tags.map { it.toString() }, cover, sharedNames?.map { it.toString() })
    }
}
