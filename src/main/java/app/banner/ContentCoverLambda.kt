/*
 * Reports a click on a content cover to the holder's actions listener with the model, the content
 * list and the target view. A null listener makes it a no-op.
 */
package app.banner

import android.view.View
import com.telvatix.components.android.model.ContentModel

class ContentCoverLambda(
    private val holder: PopularBookViewHolder,
    private val model: ContentModel,
    private val content: ArrayList<ContentModel>,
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
