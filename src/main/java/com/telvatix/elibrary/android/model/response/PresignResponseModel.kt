/*
 * Models a server reply that Gson fills from JSON. It wraps a status, message and error code
 * around an optional payload holding one Presigned record of url, file name, file UID and realtime
 * node. Presigned can be parcelled for Android.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PresignResponseModel(
        @SerializedName("data") var data: Data? = null,
        @SerializedName("status") var status: Boolean? = false,
        @SerializedName("message") var message: String? = null,
        @SerializedName("errorCode") var errorCode: String? = null
) {
    /**
     * presigned has no default, so Data has no no-argument constructor, and Gson creates it
     * without running one. A missing key leaves presigned null.
     */
    data class Data(
            @SerializedName("presigned") var presigned: Presigned?
    ) {
        data class Presigned(
                @SerializedName("url") var url: String? = null,
                @SerializedName("fileName") var fileName: String? = null,
                @SerializedName("fileUID") var fileUID: String? = null,
                @SerializedName("realtimeNode") var realtimeNode: String? = null
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            ) {
            }

            /**
             * All four fields are strings, so a mismatch between these writes and the
             * constructor's reads would not fail. It would return shifted values, such as the url
             * read back as fileName.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(fileName)
                parcel.writeString(fileUID)
                parcel.writeString(realtimeNode)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Presigned> {
                override fun createFromParcel(parcel: Parcel): Presigned {
                    return Presigned(parcel)
                }

                override fun newArray(size: Int): Array<Presigned?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
