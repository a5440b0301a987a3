/*
 * Does the same forwarding as the cover click, except that the content list may be null. The
 * listener is looked up on the holder when invoked and is skipped if null.
 */
package app.banner

import android.view.View
import com.telvatix.components.android.model.ContentModel

class ContentPreviewLambda(
    private val holder: PopularBookViewHolder,
    private val model: ContentModel,
    private val content: ArrayList<ContentModel>?,
    private val targetView: View,
) : () -> Unit {
    override operator fun invoke(): Unit {
        holder.actions?.onContentClicked(
            model,
            content as List<String>?,
            targetView,
        )
    }
}
