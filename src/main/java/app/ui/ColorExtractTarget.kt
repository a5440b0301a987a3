/*
 * Glide target that shows a loaded bitmap in the image view, then tints the surrounding card from
 * it. It reads the view's drawable back and reduces it to a 50 by 50 bitmap. It passes that bitmap
 * to getSwatchColors, whose pair gives the background colour (first) and the text colour (second).
 * The background goes on the image view and on the parent's GradientDrawable, and the text colour
 * goes on the parent's tv_imdb_rating TextView.
 */
package app.ui

import com.bumptech.glide.request.target.CustomTarget
import com.telvatix.elibrary.android.R
import com.bumptech.glide.request.transition.Transition

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

private const val TARGET_WIDTH = 50
private const val TARGET_HEIGHT = 50

internal class ColorExtractTarget(private val imageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        imageView.apply {
            setImageBitmap(bitmap)
            invalidate()
            val drawable = this.drawable
            val newBitmap: Bitmap
            if (drawable is BitmapDrawable) {
                val bitmapDrawable = drawable
                if (bitmapDrawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                } else {
                    // A drawable that is already 50 by 50 is used as is; any other size, say 300
                    // by 450, is filtered down to 50 by 50 without keeping the aspect ratio.
                    newBitmap = if (TARGET_WIDTH == bitmapDrawable.bitmap.width && TARGET_HEIGHT == bitmapDrawable.bitmap.height) {
                        bitmapDrawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, TARGET_WIDTH, TARGET_HEIGHT, true)
                    }
                }
            } else {
                // The bounds are copied into four ints because getBounds may hand back the
                // drawable's own Rect, which setBounds below would overwrite; restoring them keeps
                // the view's layout.
                val restore = drawable.bounds

                val left = restore.left
                val top = restore.top
                val right = restore.right
                val bottom = restore.bottom

                newBitmap = Bitmap.createBitmap(TARGET_WIDTH, TARGET_HEIGHT, Bitmap.Config.ARGB_8888)

                drawable.setBounds(0, 0, TARGET_WIDTH, TARGET_HEIGHT)
                drawable.draw(Canvas(newBitmap))

                drawable.setBounds(left, top, right, bottom)
            }
            val colorsPair = newBitmap.getSwatchColors()
            val bgColor = colorsPair.first
            val textColor = colorsPair.second
            setBackgroundColor(bgColor)
            // Nothing is tinted here when the parent is not a View or its background is not a
            // GradientDrawable.
            val containerBackground = (parent as? View)?.background as? GradientDrawable
            containerBackground?.setColor(bgColor)
            (parent as? View)?.findViewById<TextView>(R.id.tv_imdb_rating)?.setTextColor(textColor)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }
}
