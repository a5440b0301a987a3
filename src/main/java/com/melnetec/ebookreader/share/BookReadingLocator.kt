/*
 * Wraps a reading position (a resource href, fractional locations and an upload timestamp) so it
 * can be mapped by JsonKey names and passed between Android components as a Parcelable. Each class
 * writes its fields in declaration order and reads them back in the same order from its Parcel
 * constructor. Nested objects write themselves inline into the same parcel. Nullable non-string
 * values are guarded by an int presence flag, so reading and writing must change together whenever
 * a field is added, removed or reordered.
 */
package com.melnetec.ebookreader.share

import android.os.Parcel
import android.os.Parcelable
import app.util.format.formatIsoDateTime
import json.JsonKey

data class BookReadingLocator(
    @JsonKey("locator")
    private var locator: Locator? = null
) : Parcelable {
    data class Locator(
        @JsonKey("href")
        var href: String? = null,
        @JsonKey("locations")
        var locations: Locations? = null,
        @JsonKey("type")
        private var type: String? = null,
        @JsonKey("uploadDate")
        var uploadDate: Long? = null
    ) : Parcelable {
        // Each nullable value is preceded by an int flag: 0 for null, 1 for present
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else Locations.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null
        )

        /**
         * Must mirror the Parcel constructor field for field; strings are written without a flag
         * because Parcel.writeString accepts null itself.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(href)
            val locations = this.locations
            if (locations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                locations.writeToParcel(parcel, flags)
            }
            parcel.writeString(type)
            val uploadDate = this.uploadDate
            if (uploadDate == null) {
                parcel.writeInt(0)
                // uploadDate is the last field, so returning here after the 0 flag leaves nothing
                // unwritten.
                return
            }
            parcel.writeInt(1)
            parcel.writeLong(uploadDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Adds the upload timestamp formatted by formatIsoDateTime next to the raw value; when
         * uploadDate is null, both print as null.
         */
        override fun toString(): String {
            return "Locator(href=$href, locations=$locations, type=$type, uploadDate=$uploadDate, uploadDateUTC=${uploadDate?.let { formatIsoDateTime(it) }})"
        }


        companion object CREATOR : Parcelable.Creator<Locator> {
            override fun createFromParcel(parcel: Parcel): Locator {
                return Locator(parcel)
            }

            override fun newArray(size: Int): Array<Locator?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Locations(
        @JsonKey("position")
        var position: Float? = null,
        @JsonKey("progression")
        var progression: Float? = null,
        @JsonKey("totalProgression")
        var totalProgression: Float? = null
    ) : Parcelable {
        /**
         * Reads three flag-guarded floats in declaration order; for example, the stream 1, 0.5, 0,
         * 1, 0.8 yields position 0.5, progression null and totalProgression 0.8.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() != 0) parcel.readFloat() else null
        )

        /**
         * Writes one flag per field and the float only when it is present, so a Locations with
         * every field null takes exactly three ints.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val position = this.position
            if (position == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(position)
            }
            val progression = this.progression
            if (progression == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(progression)
            }
            val totalProgression = this.totalProgression
            if (totalProgression == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeFloat(totalProgression)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Locations> {
            override fun createFromParcel(parcel: Parcel): Locations {
                return Locations(parcel)
            }

            override fun newArray(size: Int): Array<Locations?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The flag decides whether a nested Locator follows; Locator.CREATOR then reads from the same
     * parcel position where this flag ended.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Locator.CREATOR.createFromParcel(parcel)
    )

    /**
     * A null locator writes only the 0 flag, which the Parcel constructor turns back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val locator = this.locator
        if (locator == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        locator.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BookReadingLocator> {
        override fun createFromParcel(parcel: Parcel): BookReadingLocator {
            return BookReadingLocator(parcel)
        }

        override fun newArray(size: Int): Array<BookReadingLocator?> {
            return arrayOfNulls(size)
        }
    }
}
