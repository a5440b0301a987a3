/*
 * Callbacks through which podcast detail screens report an error or ask to open shared content, an
 * episode, a podcast or a dialog.
 */
package app.bookdetails

import android.view.View
import com.telvatix.components.android.model.ContentModel

interface PodcastActionListener {
    fun showError(s: String)
    fun openShared(list: ArrayList<ContentModel?>, id: String, imageView: View, contentType: String)
    fun openEpisode(id: String?, title: String?, category: String?)
    fun openPodcast(bibId: String, id: String, category: String?)
    fun showDialog(contentId: String?, title: String?, selectedSourceId: String?)
}
