package app.adapters

import android.view.View
import app.library.ContentSource

/** A ranked book's cover (kind 1, the rank list): opens the book through the adapter's listener. */
internal class ContentClickHandler(
    private val kind: Int,
    private val item: ContentSource.ContentItem,
    private val adapter: BookRankAdapter,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onActionPerform(item)
    }
}
