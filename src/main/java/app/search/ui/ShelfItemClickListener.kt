/*
 * Opens a shelf cover's content through its view holder's listener when the cover is tapped.
 */
package app.search.ui

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * A shelf cover: opens its content.
 */
class ShelfItemClickListener(
    private val holder: ShelfViewHolder,
    private val item: ContentModel?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A cover bound without content ignores the tap.
        item?.let { holder.listener.onContentClicked(it) }
    }
}
