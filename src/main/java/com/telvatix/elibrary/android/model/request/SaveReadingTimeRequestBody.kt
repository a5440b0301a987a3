/*
 * Holds the reading sessions that Gson serializes under the key "readings"; the list itself may be
 * null. Each ReadingTime carries license, content and upload identifiers plus upload, start and
 * end timestamps as nullable Longs. ReadingTime is Parcelable, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package com.telvatix.elibrary.android.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SaveReadingTimeRequestBody(
    @SerializedName("readings")
    private val reading: ArrayList<ReadingTime>?,
) {
    data class ReadingTime(
        @SerializedName("licenseType")
        private val licenseType: String?,
        @SerializedName("licenseUID")
        private val licenseId: String?,
        @SerializedName("contentUID")
        private val contentId: String?,
        @SerializedName("uploadUID")
        val uploadId: String?,
        @SerializedName("uploadDate")
        private val uploadDate: Long?,
        @SerializedName("startDate")
        private val startDate: Long?,
        @SerializedName("endDate")
        private val endDate: Long?,
    ) : Parcelable {
        /**
         * Returns true only when both dates are present and positive and start is strictly before
         * end. For example, start 1000 and end 2000 pass, while equal values or a null endDate
         * fail. Any throwable is printed and yields false.
         */
        fun isValidPeriod() = try {
            startDate != null
                    && endDate != null
                    && startDate > 0
                    && endDate > 0
                    && startDate < endDate
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(licenseType)
            parcel.writeString(licenseId)
            parcel.writeString(contentId)
            parcel.writeString(uploadId)
            // Each nullable Long is written as an int flag, 0 for null or 1 followed by the value,
            // so the reader can tell null apart from a stored number.
            if (uploadDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(uploadDate)
            }
            if (startDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(startDate)
            }
            if (endDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(endDate)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReadingTime> {
            override fun createFromParcel(parcel: Parcel): ReadingTime {
                // Reads the four strings, then three flag-and-Long pairs, in exactly the order
                // writeToParcel wrote them; reordering either side shifts every following field.
                return ReadingTime(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ReadingTime?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Dates default to 0 rather than null, so an instance built here always fails
         * isValidPeriod.
         */
        constructor() : this(null, null, null, null, 0L, 0L, 0L)
    }
}
