/*
 * Receives the id of a tapped book and the cover view it was tapped from.
 */
package app.publisher

import android.view.View

interface BookClickListener {
    fun onPublisherBookClicked(bookId: String?, coverImageView: View)
}
