package app.playback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import b2.c_2
import c2.d_2
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl

class CoverBitmapTarget(val service: PlaybackServiceImpl) : c_2<Bitmap>() {
    override fun a(resource: Bitmap, transition: d_2<in Bitmap>?) {
        // The transition argument is ignored, and the bitmap is assigned to the service as it is.
        service.artwork = resource
    }

    override fun j(placeholder: Drawable?) {}
}
