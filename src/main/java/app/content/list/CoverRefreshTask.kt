/*
 * Invoked with no arguments, forwards the model, list and cover view to the holder listener's
 * content-click callback, when present.
 */
package app.content.list

import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

class CoverRefreshTask(private val view: ImageView?, private val model: ContentModel?, private val holder: ContentViewHolder, private val list: ArrayList<*>) : () -> Unit {

    override fun invoke() {
        holder.listener?.onContentClicked(model, list as List<String>, view)
    }
}
