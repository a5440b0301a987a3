package app.adapters

import android.view.View
import app.library.ClientPageData

/** A listed book's cover: opens the book through the adapter's listener. */
internal class EntryClickHandler(
    private val item: ClientPageData.ContentItem,
    private val adapter: BookListAdapter,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onActionPerform(item)
    }
}
