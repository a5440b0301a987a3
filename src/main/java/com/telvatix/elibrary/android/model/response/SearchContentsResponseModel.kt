/*
 * Holds a search response whose fields are bound to JSON keys, with a nested Data carrying the
 * found contents and a license type. Only Data is Parcelable; its writeToParcel and Creator must
 * keep the same order: a presence flag and count for the list, then the license string.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable

import json.JsonKey

import com.telvatix.components.android.model.ContentModel

data class SearchContentsResponseModel(
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("data")
    var data: Data? = null
) {
    data class Data(
        @JsonKey("contents")
        var contents: MutableList<ContentModel>?,
        val licenseType: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val contents = contents
            // Layout example: two items write 1, 2, item, item, then licenseType. A null list
            // writes just 0 then licenseType, so the reader can tell null apart from an empty
            // list, which writes 1, 0.
            if (contents == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(contents.size)
                for (content in contents) {
                    parcel.writeParcelable(content, flags)
                }
            }
            parcel.writeString(licenseType)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Data> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Data {
                // Entries are read back as written, null ones included
                val contents: ArrayList<ContentModel?>?
                if (parcel.readInt() == 0) {
                    contents = null
                } else {
                    val size = parcel.readInt()
                    // Capacity is preset to the count written earlier, and entries come back in
                    // write order, each read with this class's loader.
                    contents = ArrayList(size)
                    for (index in 0 until size) {
                        contents.add(parcel.readParcelable(Data::class.java.classLoader))
                    }
                }
                // The cast is not checked at runtime. licenseType is read last because
                // writeToParcel writes it after the list.
                return Data(contents as MutableList<ContentModel>?, parcel.readString()!!)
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
