/*
 * Opens a poster tile's content through its view holder's listener when the tile is tapped.
 */
package app.search.ui

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * A poster tile: opens its content.
 */
class PosterItemClickListener(
    private val holder: PosterViewHolder,
    private val item: ContentModel?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A tile bound without content ignores the tap.
        item?.let { holder.listener.onContentClicked(it) }
    }
}
