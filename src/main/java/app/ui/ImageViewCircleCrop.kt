package app.ui

import android.widget.ImageView

/** loadImage that cuts the picture to a circle when [circleCrop] is set (loadCircleImage). */
internal fun ImageView.loadImage(url: String, circleCrop: Boolean) {
    if (circleCrop) loadCircleImage(url, null) else loadImage(url)
}
