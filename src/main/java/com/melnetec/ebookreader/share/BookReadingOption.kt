/*
 * Holds reading preferences (direction, right-to-left display, page mode, theme, EPUB font and
 * layout settings, and an upload timestamp) as JsonKey-mapped fields that can also travel between
 * Android components as Parcelables. BookReadingOption writes a presence flag and then its
 * ReadingOption, which in turn writes an EpubSetting inline, so one parcel holds the whole tree as
 * a single flat sequence. Each writeToParcel must emit values in exactly the order its Parcel
 * constructor reads them, or every later field is read from the wrong position.
 */
package com.melnetec.ebookreader.share

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey
import app.util.format.formatIsoDateTime

data class BookReadingOption(
    @JsonKey("readingOption")
    private var readingOption: ReadingOption? = null
) : Parcelable {
    /**
     * Fields keep the same order in the constructor and in the parcel stream: direction,
     * displaysRTL, epubSetting, pageMode, theme, uploadDate.
     */
    data class ReadingOption(
        @JsonKey("direction")
        var direction: String? = null,
        @JsonKey("displaysRTL")
        var displaysRTL: Boolean? = null,
        @JsonKey("epubSetting")
        var epubSetting: EpubSetting? = null,
        @JsonKey("pageMode")
        var pageMode: String? = null,
        @JsonKey("theme")
        var theme: String? = null,
        @JsonKey("uploadDate")
        private var uploadDate: Long? = null

    ) : Parcelable {
        // Each nullable value is preceded by an int flag: 0 for null, 1 for present
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else EpubSetting.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null

        )

        /**
         * displaysRTL takes two ints, the presence flag and then 1 or 0; false writes 1, 0 and
         * null writes only 0, matching the double readInt in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(direction)
            val displaysRTL = this.displaysRTL
            if (displaysRTL == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (displaysRTL) 1 else 0)
            }
            val epubSetting = this.epubSetting
            if (epubSetting == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // EpubSetting writes its four fields straight after this flag and before pageMode,
                // so the reader must consume them before it reads pageMode.
                epubSetting.writeToParcel(parcel, flags)
            }
            parcel.writeString(pageMode)
            parcel.writeString(theme)
            val uploadDate = this.uploadDate
            if (uploadDate == null) {
                parcel.writeInt(0)
                // The 0 flag is the last value written, since no field follows uploadDate.
                return
            }
            parcel.writeInt(1)
            parcel.writeLong(uploadDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Appends uploadDateUTC, which is uploadDate passed through formatIsoDateTime, or null
         * when there is no timestamp.
         */
        override fun toString(): String {
            return "ReadingOption(direction=$direction, displaysRTL=$displaysRTL, epubSetting=$epubSetting, pageMode=$pageMode, theme=$theme, uploadDate=$uploadDate, uploadDateUTC=${uploadDate?.let { formatIsoDateTime(it) }})"
        }

        companion object CREATOR : Parcelable.Creator<ReadingOption> {
            override fun createFromParcel(parcel: Parcel): ReadingOption {
                return ReadingOption(parcel)
            }

            override fun newArray(size: Int): Array<ReadingOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The lineHeight property is mapped to the lowercase JSON key lineheight, so JSON data must
     * use that spelling.
     */
    data class EpubSetting(
        @JsonKey("fontName")
        var fontName: String? = null,
        @JsonKey("fontSize")
        var fontSize: Float? = null,
        @JsonKey("lineheight")
        var lineHeight: Float? = null,
        @JsonKey("pageMargin")
        var pageMargin: Float? = null

    ) : Parcelable {
        /**
         * Reads fontName as an unflagged string, then three flagged floats; fontSize 14, no
         * lineHeight and pageMargin 2 arrive as the string followed by 1, 14, 0, 1, 2.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() != 0) parcel.readFloat() else null

        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fontName)
            val fontSize = this.fontSize
            if (fontSize == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(fontSize)
            }
            val lineHeight = this.lineHeight
            if (lineHeight == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(lineHeight)
            }
            val pageMargin = this.pageMargin
            if (pageMargin == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeFloat(pageMargin)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EpubSetting> {
            override fun createFromParcel(parcel: Parcel): EpubSetting {
                return EpubSetting(parcel)
            }

            override fun newArray(size: Int): Array<EpubSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ReadingOption.CREATOR.createFromParcel(parcel)
    )

    /**
     * Writes 0 alone for a missing ReadingOption; otherwise it writes 1 followed by the nested
     * fields, which ReadingOption.CREATOR reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val readingOption = this.readingOption
        if (readingOption == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        readingOption.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns a null-filled array of the requested size, as Parcelable.Creator expects
     * for typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<BookReadingOption> {
        override fun createFromParcel(parcel: Parcel): BookReadingOption {
            return BookReadingOption(parcel)
        }

        override fun newArray(size: Int): Array<BookReadingOption?> {
            return arrayOfNulls(size)
        }
    }
}
