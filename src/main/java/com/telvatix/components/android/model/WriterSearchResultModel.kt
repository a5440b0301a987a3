/*
 * Holds one writer entry from a search result, filled from JSON by Gson using the serialized
 * names, and carries it between Android components as a Parcel. writeToParcel and createFromParcel
 * must stay in the same order: a presence int, the follow flag as an int when present, then the
 * name, id and image strings.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WriterSearchResultModel(
        @SerializedName("followStatus") private var followStatus: Boolean?,
        @SerializedName("writerName") private var writerName: String?,
        @SerializedName("writerUID") private var writerId: String?,
        @SerializedName("image") private var image: String?
) : Parcelable {
    /**
     * The no-argument form sets followStatus to false, not null, so such an instance parcels as
     * the ints 1 then 0.
     */
    constructor() : this(false, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // presence flag first, then the value itself
            if (followStatus == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (followStatus!!) 1 else 0)
            }
            writeString(writerName)
            writeString(writerId)
            writeString(image)
        }
    }

    companion object CREATOR : Parcelable.Creator<WriterSearchResultModel> {
        override fun createFromParcel(parcel: Parcel): WriterSearchResultModel {
            // A first int of 0 yields null without reading a second int; otherwise the next int
            // maps nonzero to true. Example: null writes only 0, and true writes 1 then 1.
            return WriterSearchResultModel(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<WriterSearchResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
