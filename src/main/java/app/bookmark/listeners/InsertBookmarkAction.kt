/*
 * Saves one bookmark through the view model's store, and prints and drops any error that is
 * thrown.
 */
package app.bookmark.listeners

import app.readings.db.ProgressStore
import app.reading4.PdfBookmark

class InsertBookmarkAction(private val viewModel: PdfBookmarkViewModel,private val bookmark: PdfBookmark) {

    suspend fun run() {
        try {

            (viewModel.repository.first as ProgressStore).insert(bookmark)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
