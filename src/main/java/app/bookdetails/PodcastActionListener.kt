package app.bookdetails

import android.view.View

/**
 * Implemented by the host to handle navigation, dialogs and errors.
 */
interface PodcastActionListener {
    fun showError(msg: String)
    fun openShared(items: ArrayList<*>, title: String, src: View, bookId: String)
    fun openEpisode(bookId: String, episodeId: String, position: String)
    fun openPodcast(episodeId: String, bookId: String, imageUrl: String)
    fun showDialog(title: String, msg: String, btnPos: String)
}
