/*
 * Holds a concurrency count, a display name and a client id from JSON, and can be passed as a
 * Parcel.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

class PoolConcurrentModel(
    @JsonKey("concurrent") private val concurrent: Int? = 0,
    @JsonKey("displayName") private val displayName: String? = null,
    @JsonKey("clientUID") private val clientId: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel begins with displayName rather than following constructor order.
        // createFromParcel reads it first and then puts the arguments back in constructor order,
        // so both sides must change together.
        out.writeString(displayName)
        if (concurrent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(concurrent)
        }
        out.writeString(clientId)
    }

    companion object CREATOR : Parcelable.Creator<PoolConcurrentModel> {
        override fun createFromParcel(parcel: Parcel): PoolConcurrentModel {
            val displayName = parcel.readString()
            val concurrent = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val clientId = parcel.readString()
            return PoolConcurrentModel(concurrent, displayName, clientId)
        }

        override fun newArray(size: Int): Array<PoolConcurrentModel?> {
            return arrayOfNulls(size)
        }
    }
}
