package app.ui

import L1.k_2
import S1.G_2
import a2.h_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import b2.c_2
import com.bumptech.glide.b_2
import com.bumptech.glide.i_2

internal fun ImageView.loadImage(
        url: String,
        blurRadius: Int = 0,
        enableFade: Boolean = true,
        callback: ((Pair<Int, Int>) -> Unit)? = null
) {
    // Every loader here only logs exceptions, so a failure never reaches the caller.
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = h_2().k(errorImage).e(errorImage)

        // A callback takes precedence over enableFade. Fade and blur are then decided in
        // loadImageWithCallback.
        if (callback != null) {
            loadImageWithCallback(url, options, callback, blurRadius, enableFade)
            return
        }

        // Without fade, the request goes to loadImageAnimated, which also applies blurRadius.
        if (!enableFade) {
            loadImageAnimated(url, blurRadius)
            return
        }

        // On this path blurRadius is not applied.
        b_2.f(this)
            .o(url)
            .a(options)
            .s(S1.o_2(), true)
            .z(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageWithCallback(
        url: String,
        options: h_2,
        callback: ((Pair<Int, Int>) -> Unit),
        blurRadius: Int,
        enableFade: Boolean
) {
    try {
        // This requests a Bitmap so that swatch colors can be read from it once it loads.
        var requestBuilder: i_2<Bitmap> = b_2
                .f(this)
                .m()
                .B(url)
                .a(options)
        if (enableFade) requestBuilder = requestBuilder.s(S1.o_2(), true)
        // Blur is added only for a positive radius. Zero or a negative value leaves the image
        // unblurred.
        if (blurRadius > 0) requestBuilder = requestBuilder.s(G_2(blurRadius), true)
        requestBuilder.A(object : c_2<Bitmap>() {
            override fun a(resource: Bitmap, transition: c2.d_2<in Bitmap>?) {
                val bitmap = resource
                setImageBitmap(bitmap)
                // The callback gets the swatch pair only after the bitmap is shown.
                val colors = bitmap.getSwatchColors()
                callback.invoke(colors)
            }

            override fun j(placeholder: Drawable?) {

            }
        }, requestBuilder)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageFade(url: String, blurRadius: Int) {
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = h_2().k(errorImage).e(errorImage)

        val transition = c2.a_2(300, true)

        val transitionOptions = U1.i_2()
        transitionOptions.a = transition

        val requestBuilder = b_2
                .f(this)
                .o(url)
                .a(options)
                .C(transitionOptions)
                .d(k_2.a)

        if (blurRadius > 0) {
            requestBuilder
                    .s(G_2(blurRadius), true)
                    .z(this)
            return
        }

        requestBuilder.z(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadImageAnimated(
        url: String,
        blurRadius: Int
) {
    try {
        // A view that is not fully opaque is routed to loadImageFade instead.
        if (alpha < 1f) {
            loadImageFade(url, blurRadius)
            return
        }

        val errorImage = R.drawable.tv_placeholder_large

        val options = h_2().k(errorImage).e(errorImage)

        var requestBuilder = b_2
                .f(this)
                .o(url)
                .a(options)
                .C(U1.i_2.b())

        if (blurRadius > 0) {
            requestBuilder = requestBuilder.s(G_2(blurRadius), true)
        }

        requestBuilder.z(this)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun loadCircleImage(imageView: ImageView, url: String, callback: (() -> Unit)?) {
    try {
        val options = h_2().k(R.drawable.tv_broken_avatar).e(R.drawable.tv_broken_avatar).j(400, 400)

        b_2.f(imageView)
                .o(url)
                .a(options)
                .C(U1.i_2.b())
                .s(G_2(14), true)
                .z(imageView)

        callback?.invoke()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun loadBitmap(imageView: ImageView, url: String) {
    try {
        val errorImage = R.drawable.tv_placeholder_large

        val options = h_2()
                .k(errorImage)
                .e(errorImage)

        val requestBuilder = b_2
                .f(imageView)
                .m()
                .B(url)
                .a(options)
        // The target shows the bitmap, then tints the view, its container and the rating text from
        // the bitmap's colors.
        requestBuilder.A(ColorExtractTarget(imageView), requestBuilder)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

internal fun ImageView.loadThumbnail(url: String) {
    try {
        val requestBuilder = b_2.f(this)
                .m()
                .B(url)
                .j(Int.MIN_VALUE, Int.MIN_VALUE)
                .d(k_2.d)
        requestBuilder.A(object : c_2<Bitmap>() {
            override fun a(resource: Bitmap, transition: c2.d_2<in Bitmap>?) {
                val bitmap = resource
                setImageBitmap(bitmap)
            }

            override fun j(placeholder: Drawable?) {

            }
        }, requestBuilder)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
