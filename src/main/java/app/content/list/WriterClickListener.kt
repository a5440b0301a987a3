package app.content.list

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * Click on a writer row: lists that writer's contents through the holder's follow listener, the
 * writer counterpart of the publisher click. A null follow listener ignores the click.
 */
class WriterClickListener(
    private val holder: ContentViewHolder,
    private val writerId: String?,
    private val name: String?,
    private val model: ContentModel
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.followListener?.onListWriterContents(writerId, name, model.contentType)
    }
}
