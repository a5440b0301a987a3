/*
 * Takes a bitmap that Glide delivers and writes it as a PNG into the app's cache folder under the
 * given file name; clearing the load does nothing.
 */
package app.files

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapCacheTarget(private val filePath: String) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val file = FileUtils.getCacheFile(fileName = filePath)
        // getCacheFile returns null when the app folder cannot be created, and then the bitmap is
        // not written. PNG is lossless, so the quality value of 80 does not change the output.
        if (file != null) {
            file.outputStream().use { outs ->
                resource.compress(Bitmap.CompressFormat.PNG, 80, outs)
            }
        }
    }
}
