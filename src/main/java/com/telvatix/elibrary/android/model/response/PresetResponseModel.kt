/*
 * Models a server reply that Gson fills from the JSON keys named in each SerializedName. It holds
 * a status flag, a message and an error code around an optional payload with a list of presets.
 * Each Preset can be parcelled between Android components.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isLoading is declared in the class body, so equals, hashCode, copy and toString ignore it. Its
 * transient mark keeps Gson from reading or writing it.
 */
data class PresetResponseModel(
        @SerializedName("data") var data: Data? = null,
        @SerializedName("status") var status: Boolean? = false,
        @SerializedName("message") var message: String? = null,
        @SerializedName("errorCode") var errorCode: String? = null
) {
    /** Marks the placeholder the bibliography view model publishes while its request runs. */
    @Transient
    var isLoading: Boolean = false

    data class Data(
            @SerializedName("presets") var presets: List<Preset> = emptyList()) {
        data class Preset(
                @SerializedName("label") var label: String? = null,
                @SerializedName("value") var value: Int = 0,
                @SerializedName("colorTag") var colorTag: String? = null
        ) : Parcelable {
            /**
             * Reads in exactly the order writeToParcel writes: label, value, colorTag. A label or
             * colorTag written as null comes back as null.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(label)
                parcel.writeInt(value)
                parcel.writeString(colorTag)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR gives the class the static CREATOR field Android looks
             * up when rebuilding a Preset from a parcel.
             */
            companion object CREATOR : Parcelable.Creator<Preset> {
                override fun createFromParcel(parcel: Parcel): Preset {
                    return Preset(parcel)
                }

                override fun newArray(size: Int): Array<Preset?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
