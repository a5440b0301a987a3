/*
 * Runs one of three callbacks chosen by method, casting the untyped context and interactor to what
 * that branch needs. Branch 0 handles a content response by opening the details screen or showing
 * the server message; branch 1 sets a card icon's background colour; any other method assigns a
 * playlist to an episode and starts its playback. If the passed objects do not match the method,
 * the first cast throws ClassCastException.
 */
package app.catalog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.binding.ItemCardBinding as BookCardBinding
import app.home2.BookCardViewHolder
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.features.catalog.CatalogContentDetailsActivity
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.utilities.android.models.ResponseModel

class CatalogLambda(val method: Int, val context: Any?, val interactor: Any?): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(method) {
            0 -> {
                val response = value as ResponseModel<*>
                // status is a nullable Boolean, so only an explicit true opens details; false or
                // null go to the message branch, which does nothing when the message is null.
                if(response.status == true){
                    (response.data as ContentModel?)?.also { content ->
                        Intent(context as CatalogContentsActivity, CatalogContentDetailsActivity::class.java).also {
                            Bundle().also { bundle ->
                                bundle.putParcelable("initial-content", content)
                                (interactor as View?).also { view ->
                                    if(view != null){
                                        // When the view has a transition name, the cover image is
                                        // animated into the new screen as a shared element under
                                        // that name, and the name is passed on so the details
                                        // screen can match it; with no view or no name the
                                        // activity starts without a shared transition.
                                        view.also { coverImage ->
                                            coverImage.transitionName.also { transitionName ->
                                                if(transitionName != null){
                                                    bundle.putString("content-cover-image-transition-name", transitionName)
                                                    it.putExtras(bundle)
                                                    context.startActivity(it, ActivityOptionsCompat.makeSceneTransitionAnimation(context, coverImage, transitionName).toBundle())
                                                }else{
                                                    context.startActivity(it)
                                                }
                                            }
                                        }
                                    }else{
                                        context.startActivity(it)
                                    }
                                }
                            }
                        }
                    }
                }else{
                    response.message?.also {
                        (context as CatalogContentsActivity).showToast(it)
                    }
                }
            }

            1 -> {
                (context as BookCardBinding).iconImage.setBackgroundColor((interactor as BookCardViewHolder).transparentColor)
            }

            else -> {
                // Here value must be the playlist String and context the EpisodeModel; the
                // playlist is set on the episode before playEpisode reads it.
                val playlist = value as String
                (context as EpisodeModel).also {
                    it.playlist = playlist

                    interactor as PodcastDetailsActivity
                    interactor.playEpisode(context)
                }
            }
        }
    }
}
