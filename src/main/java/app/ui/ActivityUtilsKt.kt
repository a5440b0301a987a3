/*
 * Extension helpers on AppCompatActivity for status bar appearance and color, edge-to-edge layout,
 * the soft keyboard, toasts, an emulator dialog, location updates, permissions and relaunching.
 * Most wrap their work in runCatching and only print the stack trace, so a failure leaves the
 * screen as it was instead of throwing to the caller. toggleLightStatusBar relies on
 * setLightStatusBar running first. The plain functions at the end forward to the extensions for
 * callers that pass the activity as an argument.
 */
@file:JvmName("ActivityUtilsKt")

package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.security.EmulatorDetector
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationRequest
import com.telvatix.elibrary.android.R
import java.util.concurrent.TimeUnit
import android.view.WindowInsetsController
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback

/**
 * The non-cancelable dialog appears only when EmulatorDetector.isEmulator is true, and the
 * callback runs only on the positive button; otherwise nothing is shown and the callback never
 * runs.
 */
fun AppCompatActivity.showAlertDialog(callback: () -> Unit) {
    if (EmulatorDetector.isEmulator) {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_device_not_supported)
            .setMessage(R.string.IDS_MSG_FORKED_DEVICE)
            .setCancelable(false)
            .setPositiveButton(
                R.string.IDS_YES
            ) { _, _ -> callback() }.create().show()
    }
}

fun AppCompatActivity.toggleLightStatusBar() {
    setLightStatusBar()
    // From API 23 up, the appearance always ends cleared whatever it was before: on R the value 0
    // with this mask clears it, and on M the xor flips the bit that setLightStatusBar just set.
    // Below API 23 nothing changes.
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            @Suppress("DEPRECATION") val flags =
                (window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility = flags
        }
    }
}

fun AppCompatActivity.applyEdgeToEdge() {
    if (isDestroyed) return
    runCatching {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // With decor fitting off, the content draws behind the bars and must handle insets itself;
        // the bars then stay hidden until a swipe shows them briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The compat controller picks the implementation for the running SDK.
        val controller = WindowInsetsControllerCompat(window, contentView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }.onFailure { ex ->
        ex.printStackTrace()
    }
}

/**
 * Starts [c] with the extras this activity received and finishes this activity.
 */
fun AppCompatActivity.relaunchActivity(c: Class<*>) {
    // If startActivity throws, the failure is only logged and finish is skipped, so this activity
    // stays open.
    runCatching {
        // The activity's own extras are read before the local val shadows the name intent; with no
        // extras the new intent carries none.
        val data = intent?.extras
        val intent = Intent(this, c).apply {
            data?.let { putExtras(it) }
        }
        startActivity(intent)
        finish()
    }.onFailure { it.printStackTrace() }
}

fun AppCompatActivity.isPlayServicesAvailable(): Boolean {
    val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    return result == ConnectionResult.SUCCESS
}

@SuppressLint("MissingPermission")
fun AppCompatActivity.requestGpsUpdates(listener: LocationListener) {
    val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    // With no location service, no permission or GPS disabled, no request is made and the listener
    // is never called, with no error.
    if (locationManager != null && hasLocationPermission()) {
        val hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (hasGps) {
            // Minimum time is 0 ms and minimum distance 90 m, so only movement limits updates; the
            // listener is not removed here.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0L,
                90F,
                listener
            )
        }
    }
}

/**
 * Hides the soft keyboard for [view], or for the focused view when [view] is null, and clears the focus.
 */
fun AppCompatActivity.hideKeyboard(view: View?) {
    runCatching {
        // A given view takes precedence over the focused one; with neither, nothing happens.
        when {
            view != null -> {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                manager?.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
            }

            currentFocus != null -> {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
                    it.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
                currentFocus?.clearFocus()
            }
        }
    }.onFailure { it.printStackTrace() }
}

/**
 * Starts fused location updates on the current thread's looper.
 */
@SuppressLint("MissingPermission")
fun AppCompatActivity.startFusedLocationUpdates(
    providerClient: FusedLocationProviderClient,
    locationCallback: LocationCallback
) {
    @Suppress("DEPRECATION")
    val locationRequest = LocationRequest.create().apply {
        // Updates come only after at least 10 m of movement, and the request ends by itself after
        // five updates, wanted every 5 s.
        smallestDisplacement = 10F
        // 1 second, so 1000 ms (the setter rejects a negative interval).
        fastestInterval = TimeUnit.SECONDS.toMillis(1)
        numUpdates = 5
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = TimeUnit.SECONDS.toMillis(5)
    }
    // On a thread with no looper, myLooper() is null and no request is made, silently.
    Looper.myLooper()?.let {
        providerClient.requestLocationUpdates(locationRequest, locationCallback, it)
    }
}

fun AppCompatActivity.requestPermissions(list: List<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(this, list.toTypedArray(), requestCode)
}

/**
 * Sets [color] as the background of the support action bar, if there is one.
 */
fun AppCompatActivity.setActionBarColor(
    @ColorInt color: Int
) {
    supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
}

fun AppCompatActivity.addSharedElementEndListener(callback: () -> Unit) {
    runCatching {
        // From API O a null transition throws inside runCatching and is only logged; below O it is
        // skipped. Each call adds another listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.sharedElementEnterTransition.addListener(TransitionEndListener(callback))
        } else {
            window.sharedElementEnterTransition?.addListener(TransitionEndListener(callback))
        }
    }.onFailure { it.printStackTrace() }
}

/**
 * Makes the status bar icons dark. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available only on API 23 and
 * above, so nothing is changed on lower SDKs.
 */
fun AppCompatActivity.setLightStatusBar() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            // The first argument is the value and the second the mask, so passing the flag in both
            // sets it.
            window.insetsController?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
            @Suppress("DEPRECATION") val flags: Int =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility = flags
        }
    }
}

/**
 * Set the [color] of status bar
 *
 * The system bar backgrounds are not drawn only when both the status bar color and the navigation
 * bar color are black.
 */
@Suppress("DEPRECATION")
fun AppCompatActivity.setStatusBarColor2(@ColorInt color: Int) {
    // Example: BLACK with a BLACK navigation bar clears the flag; BLACK with a white navigation
    // bar adds it.
    if (color == Color.BLACK && window.navigationBarColor == Color.BLACK) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    // The status bar color is drawn only while that flag is set, so after the clear branch it has
    // no visible effect.
    window.statusBarColor = color
}
/**
 * Shows the soft keyboard for [view].
 */
fun AppCompatActivity.showKeyboard(view: View) {
    kotlin.runCatching {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, 1)
    }.onFailure { it.printStackTrace() }
}

/**
 * Shows a [Toast] and returns it.
 * Returned object will give you flexibility to perform some operation with it.
 */
fun AppCompatActivity.showToast(
    message: String? = "",
    stringId: Int = 0
): Toast {
    // Only an exact, case-sensitive match with the msg_jwt_must_be_provided string is swapped for
    // the generic error text, and stringId is then ignored.
    if (message != null && message.equals(getString(R.string.msg_jwt_must_be_provided), ignoreCase = false)) {
        return Toast.makeText(
            this,
            getString(R.string.IDS_MSG_SOMETHING_WENT_WRONG),
            Toast.LENGTH_SHORT
        ).apply {
            show()
        }
    }
    // Order: a non-empty message, else the string for a non-zero stringId, else "-". Example:
    // showToast(null, 0) shows "-", and showToast("", id) shows getString(id).
    val text = message.takeIf {
        it?.isNotEmpty() == true
    } ?: if (stringId
        != 0
    ) {
        getString(
            stringId
        )
    } else {
        "-"
    }
    return Toast.makeText(
        this,
        text,
        Toast.LENGTH_SHORT
    ).apply {
        show()
    }
}

/** The same toast for callers that pass the activity as an argument. */
fun showToast(activity: AppCompatActivity, message: String?): Toast = activity.showToast(message)

// The same helpers for callers that pass the activity as an argument.
@JvmName("applyEdgeToEdgeOn")
fun applyEdgeToEdge(activity: AppCompatActivity) = activity.applyEdgeToEdge()

/**
 * Each extension compiles to a static method taking the activity first, which is the same JVM
 * signature as its wrapper, so the wrappers need their own JVM names.
 */
@JvmName("setStatusBarColor2On")
fun setStatusBarColor2(activity: AppCompatActivity, @ColorInt color: Int) = activity.setStatusBarColor2(color)

@JvmName("addSharedElementEndListenerOn")
fun addSharedElementEndListener(activity: AppCompatActivity, callback: () -> Unit) =
    activity.addSharedElementEndListener(callback)
