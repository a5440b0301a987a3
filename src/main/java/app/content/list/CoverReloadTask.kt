/*
 * Invoked with no arguments, passes the stored model, list and image view to the holder listener's
 * content-click callback, if set.
 */
package app.content.list

import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

class CoverReloadTask(private val imageView: ImageView?, private val model: ContentModel?, private val holder: ContentViewHolder, private val list: ArrayList<*>) : () -> Unit {

    override fun invoke() {
        holder.listener?.onContentClicked(model, list as List<String>, imageView)
    }
}
