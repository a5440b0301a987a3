/*
 * Invoked with no arguments, reports a content click with the model, list, image view and details
 * to the holder's listener, when one exists.
 */
package app.content.list

import android.widget.ImageView
import com.telvatix.components.android.model.ContentModel

class ContentClickAction(private val holder: ContentViewHolder, private val model: ContentModel?, private val list: ArrayList<*>, private val view: ImageView?, private val details: ArrayList<*>) : () -> Unit {

    override fun invoke() {
        holder.listener?.onContentClicked(model, list as List<String>, view, details as List<String>)

    }
}
