package app.ui

import android.graphics.drawable.Drawable

/**
 * Target that passes the loaded drawable to [onDrawableReady].
 */
class DrawableTarget(private val onDrawableReady: DrawableBoundsCallback) :
    b2.c_2<Drawable>() {

    /**
     * The resource is passed on unchanged and the transition is ignored.
     */
    override fun a(resource: Drawable, transition: c2.d_2<in Drawable>?) {
        val bitmapDrawable: Drawable = resource
        onDrawableReady.invoke(bitmapDrawable)
    }

    override fun j(placeholder: Drawable?) {
        // Nothing to release
    }
}
