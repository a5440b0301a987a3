package app.ui

import android.os.Bundle
import android.os.Parcelable

/** [getParcelableArrayListCompat] with the element type taken from the call's type argument. */
inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? =
    getParcelableArrayListCompat(key, T::class.java)
