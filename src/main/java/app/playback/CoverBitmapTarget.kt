/*
 * A Glide target that passes a loaded cover bitmap to the playback service's artwork.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl

class CoverBitmapTarget(val service: PlaybackServiceImpl) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        service.artwork = resource
    }

    /**
     * Glide calls this when the load is cleared, so the service gets null artwork back.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        service.artwork = null
    }
}
