/*
 * Carries a status response with an optional nested Data and copies it across a Parcel. Both
 * writeToParcel methods and their Creators share one order: a 0/1 presence flag before each
 * nullable Boolean or nested object, then the strings in declaration order. The outer writer
 * inlines Data's fields rather than using writeParcelable, so the outer Creator hands the same
 * parcel straight to Data.CREATOR at the matching point.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import json.JsonKey

@Keep
data class StatusResponseOTPModel(
    @JsonKey("data")
    var `data`: Data? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("errorCode")
    var errorCode: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No class name is written here, so the reader must call Data.CREATOR directly rather
            // than readParcelable.
            data.writeToParcel(parcel, flags)
        }
        val status = status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: status true writes 1, 1; false writes 1, 0; null writes only 0.
            parcel.writeInt(if (status) 1 else 0)
        }
        parcel.writeString(message)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StatusResponseOTPModel> {
        override fun createFromParcel(parcel: Parcel): StatusResponseOTPModel {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // Reordering the constructor parameters would shift the reads.
            return StatusResponseOTPModel(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatusResponseOTPModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusResponseOTPModel> = Creator()
    }

    data class Data(
        @JsonKey("isNewAccount")
        var isNewAccount: Boolean?,
        @JsonKey("userID")
        var userID: String?,
        @JsonKey("name")
        var name: String?,
        @JsonKey("surname")
        var surname: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same tri-state scheme as status, so null, false and true stay distinct
            // after a round trip.
            val isNewAccount = isNewAccount
            if (isNewAccount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isNewAccount) 1 else 0)
            }
            parcel.writeString(userID)
            parcel.writeString(name)
            parcel.writeString(surname)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }
    }
}
