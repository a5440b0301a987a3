package app.content.list

import android.view.View
import com.telvatix.elibrary.android.features.search.OnKeywordClickListener

/**
 * Click on a search-result tag: searches that tag as a keyword when the holder's listener is a
 * search screen; any other listener ignores the click.
 */
class TagClickListener(
    private val holder: ContentViewHolder,
    private val tag: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        (holder.listener as? OnKeywordClickListener)?.onKeywordClicked(tag)
    }
}
