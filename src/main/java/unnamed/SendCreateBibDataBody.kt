/*
 * Wraps a CreateBibDataBody with two submission flags, both for JSON sending and for Parcel
 * transport. It reuses the inner body's writeToParcel and CREATOR, so the inner fields sit inline
 * after a presence flag.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isDraft and isElibraryStorageAllowed default to false, but a null that is written to a parcel
 * comes back as null rather than false.
 */
data class SendCreateBibDataBody(
    @field:SerializedName("rawBib")
    var rawBib: CreateBibDataBody? = null,

    @field:SerializedName("isDraft")
    var isDraft: Boolean? = false,

    @field:SerializedName("isElibraryStorageAllowed")
    var isElibraryStorageAllowed: Boolean? = false
) : Parcelable {

    class SendCreateBibDataBodyCreator : Parcelable.Creator<SendCreateBibDataBody> {
        override fun createFromParcel(parcel: Parcel): SendCreateBibDataBody {
            // Reads the fields in write order. For example, isDraft true arrives as the ints 1, 1
            // and isDraft null as a single 0. The third check uses != 0 with its branches swapped,
            // which has the same meaning.
            return SendCreateBibDataBody(
                rawBib = if (parcel.readInt() == 0) null else CreateBibDataBody.CREATOR.createFromParcel(parcel),
                isDraft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isElibraryStorageAllowed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<SendCreateBibDataBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendCreateBibDataBody> = SendCreateBibDataBodyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 flag telling whether a value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        val rawBib = this.rawBib
        if (rawBib == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The whole inner body is written here, so CreateBibDataBody.CREATOR must consume all
            // of it before isDraft's flag is read.
            rawBib.writeToParcel(out, flags)
        }
        val isDraft = this.isDraft
        if (isDraft == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDraft) 1 else 0)
        }
        val isElibraryStorageAllowed = this.isElibraryStorageAllowed
        if (isElibraryStorageAllowed == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(if (isElibraryStorageAllowed) 1 else 0)
    }
}
