/*
 * Reports a click on a content image to the holder's actions listener, passing the model, the
 * content list and the image view. A null listener makes it a no-op.
 */
package app.banner

import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

class BannerImageLoadLambda(
    private val holder: PopularBookViewHolder,
    private val model: ContentModel,
    private val content: ArrayList<ContentModel>?,
    private val imageView: ImageView,
) : () -> Unit {
    override operator fun invoke(): Unit {
        holder.actions?.onContentClicked(
            model,
            content as List<String>?,
            imageView,
        )
    }
}
