package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import b2.c_2

internal class MenuIconTarget(private val menuItem: MenuItem, private val context: Context) : c_2<Bitmap>() {
    override fun a(resource: Bitmap, transition: c2.d_2<in Bitmap>?) {
        val bitmap = resource
        // Passing the resources lets BitmapDrawable use the display density instead of the default
        // density.
        val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
        menuItem.icon = drawable
    }

    override fun j(placeholder: Drawable?) {

    }
}
