/*
 * Removes the bookmark for one book id and page through the store. It searches only the list the
 * LiveData holds at that moment, so a list that is not loaded yet deletes nothing.
 */
package app.bookmark.listeners

import app.readings.db.ProgressStore

class DeleteBookmarkAction(private val activity: String?,private val viewModel: PdfBookmarkViewModel,private val pageIndex:Int) {

    suspend fun run() {
        try {
            activity?.let { activity ->
                val bookmarks = viewModel.bookmarks.value
                bookmarks?.let { bookmarks ->
                    val bookmark =
                        bookmarks.firstOrNull { it.bookId == activity && it.pageBookmark == pageIndex }
                    bookmark?.run {
                        (viewModel.repository.first as ProgressStore).remove(bookmark)
                    }
                }
            }

        } catch (e: Throwable) {
            // Errors from the store are printed and dropped, so the caller sees no failure.
            e.printStackTrace()
        }
    }


}
