/*
 * Small device-state queries used by the UI: location permission and services, dark mode and
 * network connectivity. A Glide loader also hands a center-cropped drawable to a
 * DrawableBoundsCallback through a DrawableTarget. Failures are printed and turned into false or a
 * skipped load.
 */
@file:JvmName("DeviceExtKt")

package app.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

internal fun Context.hasLocationPermission(): Boolean {
    // Either permission is enough; a check result of 0 counts as granted.
    return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0
}

internal fun AppCompatActivity.isLocationEnabled(): Boolean {
    try {
        val locationManager = getSystemService("location") as LocationManager
        // From API 28 the compat helper is asked; earlier, location counts as on when the network
        // or gps provider is enabled. Any exception yields false.
        return if (Build.VERSION.SDK_INT >= 28) {
            LocationManagerCompat.isLocationEnabled(locationManager)
        } else {
            locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        return false
    }
}

internal fun Context.isDarkMode(): Boolean {
    return (resources.configuration.uiMode and 0x30) == Configuration.UI_MODE_NIGHT_YES
}

internal fun Context.isNetworkConnected(): Boolean {
    val result = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return result.activeNetworkInfo?.isConnected ?: false
}

// Loads a drawable from the url and hands it to the callback
internal fun loadDrawable(context: Context, imageUrl: String, targetHeight: Int, targetWidth: Int, drawableBoundsCallback: DrawableBoundsCallback) {
    try {
        // Glide's override takes width first, while this function takes height first, so
        // loadDrawable(ctx, url, 40, 60, cb) requests 60 wide by 40 high.
        val options = RequestOptions().override(targetWidth, targetHeight)

        val requestBuilder = Glide.with(context)
            .`as`(Drawable::class.java)
            .load(imageUrl)
            .apply(options)
            .transform(CenterCrop())
        requestBuilder.into(DrawableTarget(drawableBoundsCallback))
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
