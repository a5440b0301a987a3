/*
 * Carries an app version number and a timestamp, both read from JSON keys, and copies them through
 * an Android Parcel as an int followed by a long.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class NotifyAppUpdateModel(
    @JsonKey(value = "version")
    private var version: Int,
    @JsonKey(value = "timestamp")
    var timestamp: Long
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NotifyAppUpdateModel> {
        /**
         * Reads the int before the long to match writeToParcel; both fields are non-null, so no
         * presence flags are written.
         */
        override fun createFromParcel(parcel: Parcel) =
            NotifyAppUpdateModel(parcel.readInt(), parcel.readLong())

        override fun newArray(size: Int) =
            arrayOfNulls<NotifyAppUpdateModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeInt(version)
            writeLong(timestamp)
        }
}
