/*
 * Glide target that passes each loaded Drawable unchanged to the DrawableBoundsCallback given at
 * construction. When the load is cleared, nothing is released or reset.
 */
package app.ui

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import android.graphics.drawable.Drawable

/**
 * Target that passes the loaded drawable to [onDrawableReady].
 */
internal class DrawableTarget(private val onDrawableReady: DrawableBoundsCallback) :
    CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val bitmapDrawable: Drawable = resource
        onDrawableReady.invoke(bitmapDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Nothing to release
    }
}
