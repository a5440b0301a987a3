/*
 * Glide loaders for ImageView that share a placeholder and error image. With a callback, loadImage
 * loads a bitmap and reports getSwatchColors' pair. With fading off, it goes to loadImageAnimated,
 * which switches to the cross-fade of loadImageFade when the view is partly transparent. Otherwise
 * it center-crops straight into the view. Exceptions while building a request are printed and
 * dropped, and load failures arrive later through Glide.
 */
@file:JvmName("ImageViewExtKt")

package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.telvatix.elibrary.android.R

internal fun ImageView.loadImage(
        url: String,
        blurRadius: Int = 0,
        enableFade: Boolean = true,
        callback: ((Pair<Int, Int>) -> Unit)? = null
) {
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = RequestOptions().placeholder(errorImage).error(errorImage)

        // The callback is checked first, so with a callback enableFade does not pick the animated
        // path; it only decides whether CenterCrop is applied.
        if (callback != null) {
            loadImageWithCallback(url, options, callback, blurRadius, enableFade)
            return
        }

        if (!enableFade) {
            loadImageAnimated(url, blurRadius)
            return
        }

        Glide.with(this)
            .load(url)
            .apply(options)
            .transform(CenterCrop())
            .into(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageWithCallback(
        url: String,
        options: RequestOptions,
        callback: ((Pair<Int, Int>) -> Unit),
        blurRadius: Int,
        enableFade: Boolean
) {
    try {
        var requestBuilder: RequestBuilder<Bitmap> = Glide
                .with(this)
                .asBitmap()
                .load(url)
                .apply(options)
        if (enableFade) requestBuilder = requestBuilder.transform(CenterCrop())
        // A positive blurRadius is passed to RoundedCorners as a corner radius in pixels.
        if (blurRadius > 0) requestBuilder = requestBuilder.transform(RoundedCorners(blurRadius))
        // Only ready and cleared are overridden, so on failure this target leaves the view's
        // current image as it was.
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmap = resource
                setImageBitmap(bitmap)
                val colors = bitmap.getSwatchColors()
                callback.invoke(colors)
            }

            // The placeholder replaces the bitmap so the view holds nothing Glide may reuse once
            // the load is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {
                setImageDrawable(placeholder)
            }
        })
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageFade(url: String, blurRadius: Int) {
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = RequestOptions().placeholder(errorImage).error(errorImage)

        // A 300 ms cross-fade with cross-fading enabled, so the old image fades out while the new
        // one fades in.
        val transition = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

        val transitionOptions = DrawableTransitionOptions.with(transition)

        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk.
        val requestBuilder = Glide
                .with(this)
                .load(url)
                .apply(options)
                .transition(transitionOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        if (blurRadius > 0) {
            requestBuilder
                    .transform(RoundedCorners(blurRadius))
                    .into(this)
            return
        }

        requestBuilder.into(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageAnimated(
        url: String,
        blurRadius: Int
) {
    try {
        // A view with alpha below 1, such as 0.5, takes the fade path of loadImageFade instead.
        if (alpha < 1f) {
            loadImageFade(url, blurRadius)
            return
        }

        val errorImage = R.drawable.tv_placeholder_large

        val options = RequestOptions().placeholder(errorImage).error(errorImage)

        var requestBuilder = Glide
                .with(this)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())

        if (blurRadius > 0) {
            requestBuilder = requestBuilder.transform(RoundedCorners(blurRadius))
        }

        requestBuilder.into(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun loadCircleImage(imageView: ImageView, url: String, callback: (() -> Unit)?) {
    try {
        // The avatar is requested at 400 by 400 with 14 px corners, and the broken-avatar image
        // serves as placeholder and error.
        val options = RequestOptions().placeholder(R.drawable.tv_broken_avatar).error(R.drawable.tv_broken_avatar).override(400, 400)

        Glide.with(imageView)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(RoundedCorners(14))
                .into(imageView)

        // Runs as soon as the request is started, not when the image has arrived.
        callback?.invoke()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun loadBitmap(imageView: ImageView, url: String) {
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = RequestOptions()
                .placeholder(errorImage)
                .error(errorImage)

        val requestBuilder = Glide
                .with(imageView)
                .asBitmap()
                .load(url)
                .apply(options)
        // ColorExtractTarget shows the bitmap and also recolours the parent card from it.
        requestBuilder.into(ColorExtractTarget(imageView))
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadThumbnail(url: String) {
    try {
        // Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the bitmap keeps its source size;
        // only that decoded resource is cached on disk.
        val requestBuilder = Glide.with(this)
                .asBitmap()
                .load(url)
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val bitmap = resource
                setImageBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                setImageDrawable(placeholder)
            }
        })
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * The JVM name differs because this extension compiles to the same signature,
 * loadBitmap(ImageView, String), as the top-level function above.
 */
@JvmName("imageViewLoadBitmap")
internal fun ImageView.loadBitmap(url: String) = loadBitmap(this, url)

/**
 * Renamed for the same signature clash with the top-level loadCircleImage.
 */
@JvmName("imageViewLoadCircleImage")
internal fun ImageView.loadCircleImage(url: String, callback: (() -> Unit)?) = loadCircleImage(this, url, callback)

// The same loaders for callers that pass the view as an argument.
@JvmName("loadImageInto")
internal fun loadImage(
        imageView: ImageView,
        url: String,
        blurRadius: Int = 0,
        enableFade: Boolean = true,
        callback: ((Pair<Int, Int>) -> Unit)? = null
) = imageView.loadImage(url, blurRadius, enableFade, callback)

/**
 * Renamed for the same signature clash with the extension loadThumbnail.
 */
@JvmName("loadThumbnailInto")
internal fun loadThumbnail(imageView: ImageView, url: String) = imageView.loadThumbnail(url)
