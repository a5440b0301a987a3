@file:JvmName("BundleCompatKt")

package app.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

/**
 * Compatibility function for reading parcelable data passed from another screen. The function
 * works as [Bundle.getParcelable] with the exception that it handles the version check itself.
 * Returns null when reading fails.
 * Examples: getParcelableCompat("key", T::class.java)
 */
fun <T : Parcelable> Bundle.getParcelableCompat(
    key: String, type: Class<T>
): T? =
    runCatching {
        // From TIRAMISU the typed overload is used. Below it, type is ignored and the value is
        // cast unchecked. Any exception yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(
                key, type
            )
        } else {
            @Suppress("DEPRECATION")
            getParcelable<T>(key)
        }
    }.onFailure { it.printStackTrace() }.getOrNull()

/**
 * Compatibility function for reading a parcelable ArrayList passed from another screen. The
 * function has same behavior as [Bundle.getParcelableArrayList] with the exception that it
 * handles the version check itself. Returns null when reading fails.
 */
fun <T : Parcelable> Bundle.getParcelableArrayListCompat(
    key: String, type: Class<T>
): ArrayList<T>? =
    runCatching {
        // Same split as getParcelableCompat. Below TIRAMISU the elements are not checked against
        // type, and a failure returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayList(
                key, type
            )
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList(
                key
            )
        }
    }.onFailure { it.printStackTrace() }.getOrNull()

/**
 * Reads the serializable stored under "publication".
 * The function has same behavior as [Bundle.getSerializable] with the exception that it
 * handles the version check itself. Example:
 *      val book = getSerializablePublication()
 */
fun Bundle.getSerializablePublication(): Serializable? =
    runCatching {
        // From TIRAMISU the read goes through SerializableCompat.readPublication; below it, the
        // key is read directly. Exceptions are printed and give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("publication", Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(
                "publication"
            )
        }
    }.onFailure { it.printStackTrace() }.getOrNull()

/** The same lookup for callers that pass the bundle as an argument. */
@JvmName("getParcelableCompatFrom")
fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, type: Class<T>): T? =
    bundle.getParcelableCompat(key, type)
