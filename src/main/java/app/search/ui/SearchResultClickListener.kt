package app.search.ui

import android.view.View
import com.telvatix.components.android.model.ContentModel

/**
 * A column of a search-result pair ([column] 0 or 1): opens its content. An empty column does nothing.
 */
class SearchResultClickListener(
    private val holder: SearchResultViewHolder,
    private val item: ContentModel?,
    private val column: Int = 0
) : View.OnClickListener {
    override fun onClick(view: View?) {
        item?.let { holder.listener.onContentClicked(it) }
    }
}
