package app.search.ui

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * The second cover of a featured pair: opens its content. A row without a second item does nothing.
 */
class FeaturedSecondItemClickListener(
    private val holder: FeaturedViewHolder,
    private val item: ContentModel?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        item?.let { holder.listener.onContentClicked(it) }
    }
}
