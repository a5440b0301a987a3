/*
 * Glide target that wraps a loaded bitmap in a BitmapDrawable built with the context's resources,
 * so density applies, and sets it as the menu item's icon. On clear, the placeholder takes its
 * place.
 */
package app.ui

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem

internal class MenuIconTarget(private val menuItem: MenuItem, private val context: Context) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
        menuItem.icon = drawable
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        menuItem.icon = placeholder
    }
}
