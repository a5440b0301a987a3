package app.ui

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView

/**
 * Shows [source] in [imageView]: with [isBase64], an image sent inline as Base64 (a data URI
 * header is dropped first), else an address loaded like loadImage. Undecodable data leaves the
 * view empty.
 */
internal fun loadImage(imageView: ImageView, source: String, isBase64: Boolean) {
    if (!isBase64) {
        imageView.loadImage(source)
        return
    }
    val bytes = source.substringAfter("base64,").base64Decode(Base64.DEFAULT)
    imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
}
