/*
 * Reports a content click to the holder's actions listener, read when invoked, passing the model,
 * the content list, the target view and the optional catalog. A null listener makes it a no-op.
 */
package app.banner

import android.view.View
import com.telvatix.components.android.model.ContentModel

class ContentClickLambda(
    private val holder: PopularBookViewHolder,
    private val model: ContentModel,
    private val content: ArrayList<ContentModel>,
    private val targetView: View,
    private val catalog: ArrayList<ContentModel>?,
) : () -> Unit {
    override operator fun invoke(): Unit {
        holder.actions?.onContentClicked(
            model,
            content as List<String>?,
            targetView,
            catalog as List<String>?,
        )
    }
}
