/*
 * Receiver shared by HistoryAdapter and each HistoryViewHolder for a message or a selected book.
 */
package app.history

import com.telvatix.components.android.model.ContentModel

interface HistoryItemListener {
    fun onMessage(message: String)
    fun onBookSelected(book: ContentModel)
}
