/*
 * Holds a reading-statistics response (error code, message, status flag, data payload and a
 * licenseId) and flattens it to and from an Android Parcel. Each nested type writes its fields in
 * order, putting an int presence flag (0 absent, 1 present) before every nullable number, nested
 * object or list; strings go straight through writeString and readString, which carry null
 * themselves. Writing runs top-down: the outer writeToParcel calls Data's, which calls those of
 * ContentDetail, Image, LicenseDetail and each list element, so the whole tree becomes one flat
 * stream. Each CREATOR must read in exactly the writer's order, or every later field is read from
 * the wrong position.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonKey

data class GetReadingStatResponseModel(
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("status")
    var status: Boolean? = null,
    @JsonKey("data")
    var `data`: Data? = null,
    var licenseId: String = ""
) : Parcelable {

    /**
     * Writes errorCode, message, status, data and then licenseId; the outer CREATOR reads the same
     * five items in the same order, so a new field must go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(message)
        // Copying the var property into a local is what allows the smart cast to a non-null
        // Boolean, which Kotlin does not allow on a mutable property.
        val status = this.status
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
        // Data is written inline rather than through writeParcelable, so no class name goes into
        // the stream; the reader must call Data.CREATOR directly after it reads the flag.
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // licenseId is non-null, so the matching readString in the outer CREATOR gets a string
        // back here.
        parcel.writeString(licenseId)
    }

    /**
     * 0 means none of the parcelled content holds file descriptors; every describeContents here
     * returns the same value.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The response payload. In the parcel it becomes three flagged nested objects, memberName, two
     * flagged lists, a flagged totalTime and redirectURL, which its CREATOR reads back in that
     * order.
     */
    @Keep
    data class Data(
        @JsonKey("contentDetail")
        var contentDetail: ContentDetail?,
        @JsonKey("image")
        var image: Image?,
        @JsonKey("licenseDetail")
        var licenseDetail: LicenseDetail?,
        @JsonKey("memberName")
        var memberName: String?,
        @JsonKey("readingTime")
        var readingTime: List<ReadingTime?>?,
        @JsonKey("readingTimePerDay")
        var readingTimePerDay: List<ReadingTimePerDay?>?,
        @JsonKey("totalTime")
        var totalTime: Long?,
        @JsonKey("redirectURL")
        var redirectURL: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val contentDetail = this.contentDetail
            if (contentDetail == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                contentDetail.writeToParcel(parcel, flags)
            }
            val image = this.image
            if (image == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                image.writeToParcel(parcel, flags)
            }
            val licenseDetail = this.licenseDetail
            if (licenseDetail == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                licenseDetail.writeToParcel(parcel, flags)
            }
            parcel.writeString(memberName)
            val readingTime = this.readingTime
            if (readingTime == null) {
                parcel.writeInt(0)
            } else {
                // presence flag, then size, then each element with its own presence flag
                parcel.writeInt(1)
                // The size tells the reader how many element records follow. An empty list writes
                // 1 then 0 and comes back as an empty list, while a null list writes only 0 and
                // comes back as null.
                parcel.writeInt(readingTime.size)
                // Example: [a, null] writes 1, 2, 1, a's fields, 0, and the reader rebuilds [a,
                // null] with the null kept in its slot.
                for (time in readingTime) {
                    if (time == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    time.writeToParcel(parcel, flags)
                }
            }
            val readingTimePerDay = this.readingTimePerDay
            if (readingTimePerDay == null) {
                parcel.writeInt(0)
            } else {
                // Uses the same layout as readingTime: a presence flag, the size, and then for
                // each element a flag followed by its fields when present.
                parcel.writeInt(1)
                parcel.writeInt(readingTimePerDay.size)
                for (day in readingTimePerDay) {
                    if (day == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    day.writeToParcel(parcel, flags)
                }
            }
            // The presence int is followed by a long, which is read back with readLong only when
            // the flag is nonzero.
            val totalTime = this.totalTime
            if (totalTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(totalTime)
            }
            parcel.writeString(redirectURL)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Kotlin exposes a companion named CREATOR as a static field of Data, which is where
         * Parcelable consumers look for it; the outer CREATOR also calls createFromParcel here
         * directly.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Each nested read is guarded by its flag. A zero flag means none of that object's
                // fields follow, so the next readInt already belongs to the next field.
                val contentDetail =
                    if (parcel.readInt() == 0) null else ContentDetail.CREATOR.createFromParcel(parcel)
                val image = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
                val licenseDetail =
                    if (parcel.readInt() == 0) null else LicenseDetail.CREATOR.createFromParcel(parcel)
                val memberName = parcel.readString()
                val readingTime: ArrayList<ReadingTime?>?
                if (parcel.readInt() == 0) {
                    readingTime = null
                } else {
                    // ArrayList(size) only reserves capacity; the loop then adds exactly size
                    // entries, each null when its own flag is 0.
                    val size = parcel.readInt()
                    readingTime = ArrayList(size)
                    for (index in 0 until size) {
                        readingTime.add(
                            if (parcel.readInt() == 0) null else ReadingTime.CREATOR.createFromParcel(parcel)
                        )
                    }
                }
                val readingTimePerDay: ArrayList<ReadingTimePerDay?>?
                if (parcel.readInt() == 0) {
                    readingTimePerDay = null
                } else {
                    val size = parcel.readInt()
                    readingTimePerDay = ArrayList(size)
                    for (index in 0 until size) {
                        readingTimePerDay.add(
                            if (parcel.readInt() == 0) null else ReadingTimePerDay.CREATOR.createFromParcel(parcel)
                        )
                    }
                }
                // This uses != 0 where most reads here test == 0; for the 0 and 1 flags the
                // writers produce, both give the same result.
                val totalTime = if (parcel.readInt() != 0) parcel.readLong() else null
                val redirectURL = parcel.readString()
                return Data(
                    contentDetail,
                    image,
                    licenseDetail,
                    memberName,
                    readingTime,
                    readingTimePerDay,
                    totalTime,
                    redirectURL
                )
            }

            /**
             * Returns an array of the requested length filled with nulls, for callers that need a
             * typed Data array.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Book metadata. Every field except pageCount is a string written with writeString; pageCount
     * alone has a presence flag, so the reader's fourth read is that flag and its fifth is the
     * count when present.
     */
    @Keep
    data class ContentDetail(
        @JsonKey("contentUID")
        var contentUID: String?,
        @JsonKey("coverImage")
        var coverImage: String?,
        @JsonKey("coverImageWebp")
        var coverImageWebp: String?,
        @JsonKey("pageCount")
        var pageCount: Int?,
        @JsonKey("publisherName")
        var publisherName: String?,
        @JsonKey("publisherUID")
        var publisherUID: String?,
        @JsonKey("title")
        var title: String?,
        @JsonKey("writerID")
        var writerID: String?,
        @JsonKey("writerName")
        var writerName: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contentUID)
            parcel.writeString(coverImage)
            parcel.writeString(coverImageWebp)
            // A null pageCount writes just 0; a count of 250 writes 1 then 250.
            val pageCount = this.pageCount
            if (pageCount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(pageCount)
            }
            parcel.writeString(publisherName)
            parcel.writeString(publisherUID)
            parcel.writeString(title)
            parcel.writeString(writerID)
            parcel.writeString(writerName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ContentDetail> {
            override fun createFromParcel(parcel: Parcel): ContentDetail {
                // Kotlin evaluates constructor arguments left to right, which keeps these reads in
                // the same order as the writes.
                return ContentDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContentDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Three nullable strings, written and read in the order footer, header, body; no flags are
     * needed because writeString and readString carry null.
     */
    @Keep
    data class Image(
        @JsonKey("footer")
        var footer: String?,
        @JsonKey("header")
        var header: String?,
        @JsonKey("body")
        var body: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(footer)
            parcel.writeString(header)
            parcel.writeString(body)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two nullable longs and a nullable float, each preceded by its own presence flag.
     */
    @Keep
    data class LicenseDetail(
        @JsonKey("expireDate")
        var expireDate: Long?,
        @JsonKey("startDate")
        var startDate: Long?,
        @JsonKey("totalProgression")
        var totalProgression: Float?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val expireDate = this.expireDate
            if (expireDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(expireDate)
            }
            val startDate = this.startDate
            if (startDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(startDate)
            }
            // Because totalProgression is the last field, returning right after its 0 flag leaves
            // the stream as the if/else form used for the other fields would.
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

        companion object CREATOR : Parcelable.Creator<LicenseDetail> {
            override fun createFromParcel(parcel: Parcel): LicenseDetail {
                // Example: a license with only startDate set is read as 0, then 1 and a long, then
                // 0, giving LicenseDetail(null, startDate, null).
                return LicenseDetail(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                )
            }

            override fun newArray(size: Int): Array<LicenseDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The element type of Data.readingTime: three flagged longs, a flagged int, the licenseUID
     * string, then a flagged float.
     */
    @Keep
    data class ReadingTime(
        @JsonKey("timeStamp")
        var timeStamp: Long?,
        @JsonKey("startDate")
        var startDate: Long?,
        @JsonKey("expireDate")
        var expireDate: Long?,
        @JsonKey("readingTime")
        var readingTime: Int?,
        @JsonKey("licenseUID")
        var licenseUID: String?,
        @JsonKey("readingTimePercent")
        var readingTimePercent: Float?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val timeStamp = this.timeStamp
            if (timeStamp == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(timeStamp)
            }
            val startDate = this.startDate
            if (startDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(startDate)
            }
            val expireDate = this.expireDate
            if (expireDate == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(expireDate)
            }
            val readingTime = this.readingTime
            if (readingTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(readingTime)
            }
            // licenseUID sits between flagged fields with no flag of its own, since writeString
            // carries null; the CREATOR reads it as its fifth item.
            parcel.writeString(licenseUID)
            val readingTimePercent = this.readingTimePercent
            if (readingTimePercent == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeFloat(readingTimePercent)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReadingTime> {
            override fun createFromParcel(parcel: Parcel): ReadingTime {
                // Six reads for six fields: four flag-guarded numbers, one string, then one
                // flag-guarded float.
                return ReadingTime(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                )
            }

            override fun newArray(size: Int): Array<ReadingTime?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The element type of Data.readingTimePerDay: a flagged long date, a flagged int readingTime
     * and a flagged float percent.
     */
    @Keep
    data class ReadingTimePerDay(
        @JsonKey("date")
        var date: Long?,
        @JsonKey("readingTime")
        var readingTime: Int?,
        @JsonKey("readingTimePercent")
        var readingTimePercent: Float?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val date = this.date
            if (date == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(date)
            }
            val readingTime = this.readingTime
            if (readingTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(readingTime)
            }
            // As in LicenseDetail, the last field returns early after writing its 0 flag, with the
            // same stream result as an else branch.
            val readingTimePercent = this.readingTimePercent
            if (readingTimePercent == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeFloat(readingTimePercent)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReadingTimePerDay> {
            override fun createFromParcel(parcel: Parcel): ReadingTimePerDay {
                // Example: (d, null, 0.5f) writes 1, d, 0, 1, 0.5 and reads back the same triple.
                return ReadingTimePerDay(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                )
            }

            override fun newArray(size: Int): Array<ReadingTimePerDay?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The static CREATOR of the outer class, which reads back the five items writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<GetReadingStatResponseModel> {
        override fun createFromParcel(parcel: Parcel): GetReadingStatResponseModel {
            // The status read turns a 1,0 pair into false and 1,1 into true. The !! on the last
            // read throws NullPointerException if that slot holds a null string; the matching
            // writer always writes a non-null licenseId there.
            return GetReadingStatResponseModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()!!
            )
        }

        /**
         * As with the nested creators, this returns an array of the requested length with every
         * slot null.
         */
        override fun newArray(size: Int): Array<GetReadingStatResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
