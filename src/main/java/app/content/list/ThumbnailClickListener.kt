package app.content.list

import android.view.View
import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

/**
 * Click on a content cover: the holder's listener opens the content, with the section's
 * animation tags and the cover as the shared image. A null listener ignores the click.
 */
class ThumbnailClickListener(
    private val cover: ImageView?,
    private val model: ContentModel?,
    private val holder: ContentViewHolder,
    private val tags: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onContentClicked(model, tags.map { it.toString() }, cover)
    }
}
