/*
 * Describes one episode, with some fields filled from JSON keys (a few accepting an alternate key)
 * and others set only in code, and copies all of them, including a nested playback progression,
 * through an Android Parcel. writeToParcel and createFromParcel both walk the fields in
 * constructor-parameter order. Strings are written directly, while each nullable number and the
 * progression is preceded by an int flag of 0 for null or 1 for present. Reading depends on that
 * order, so reordering, adding or removing a field on one side misaligns every value after it.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

/**
 * Several fields are private and reachable only through the parcel methods or, for track, the
 * episodeNumber getter; uploadDate, lastPlayedDate and episodeIndex default to 0 when not passed,
 * but a parcel carrying a 0 flag restores them as null rather than 0.
 */
class EpisodeModel(
    @JsonKey(value = "description")
    var description: String? = null,
    @JsonKey(value = "uploadDate", alternate = ["contentUpdated"])
    var uploadDate: Long? = 0L,
    @JsonKey(value = "chapterUID", alternate = ["contentUID"])
    var chapterId: String? = null,
    @JsonKey(value = "duration")
    var duration: String? = null,
    @JsonKey(value = "title")
    var title: String? = null,
    @JsonKey(value = "contentRating")
    private var contentRating: String? = null,
    @JsonKey(value = "contentType")
    private var contentType: String? = null,
    @JsonKey(value = "content")
    var playlist: String? = null,
    @JsonKey(value = "fileSample")
    var sample: String? = null,
    @JsonKey(value = "language")
    private var language: String? = null,
    @JsonKey(value = "mediaLength")
    var mediaLength: Int? = null,
    @JsonKey(value = "status")
    private var status: Int? = null,
    @JsonKey(value = "track")
    private var track: Int? = null,
    @JsonKey(value = "progression")
    private var progression: Progression? = null,
    var previewUrl: String? = null,
    var thumbnailUrl: String? = null,
    var streamUrl: String? = null,
    val lastPlayedDate: Long? = 0L,
    val episodeIndex: Int? = 0,
    var authorName: String? = null,
    var summary: String? = null
) : Parcelable {

    /** The episode's number in its playlist (its track), or null when not sent. */
    val episodeNumber: Long? get() = track?.toLong()

    /**
     * Playback position for a chapter; its parcel form is a flagged float, a string, and a flagged
     * long.
     */
    data class Progression(
        @JsonKey(value = "lastProgress")
        var lastProgress: Float? = null,
        @JsonKey(value = "chapterUID")
        var chapterUID: String? = null,
        @JsonKey(value = "endDate")
        var endDate: Long? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Progression> {
            /**
             * Flags are read inside the argument list, so argument order fixes read order: flag,
             * float, string, flag, long. For lastProgress 0.5 and endDate null the parcel holds 1,
             * 0.5f, the string, 0, which reads back as 0.5 and null.
             */
            override fun createFromParcel(parcel: Parcel) =
                Progression(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    }
                )

            override fun newArray(size: Int) = arrayOfNulls<Progression>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) =
            with(parcel) {
                if (lastProgress == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The !! is needed because lastProgress is a mutable property, which the
                    // compiler cannot smart-cast after the null check.
                    writeFloat(lastProgress!!)
                }

                writeString(chapterUID)

                if (endDate == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(endDate!!)
                }
            }
    }

    companion object CREATOR : Parcelable.Creator<EpisodeModel> {
        /**
         * Arguments are positional and read left to right, so each read lines up with the
         * constructor parameter in the same place and with the matching write in writeToParcel;
         * the eight reads after the uploadDate flag fill chapterId through language.
         */
        override fun createFromParcel(parcel: Parcel) =
            EpisodeModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Progression.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<EpisodeModel>(size)
    }

    override fun describeContents() = 0

    /**
     * Nullable numbers use a 0 flag and no value when null; for example mediaLength = 1200 writes
     * 1 then 1200, while null writes only 0, which the reader turns back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(description)

            if (uploadDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(uploadDate!!)
            }

            writeString(chapterId)
            writeString(duration)
            writeString(title)
            writeString(contentRating)
            writeString(contentType)
            writeString(playlist)
            writeString(sample)
            writeString(language)

            if (mediaLength == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mediaLength!!)
            }

            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status!!)
            }

            if (track == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(track!!)
            }

            // The progression's own writeToParcel appends its fields inline after the 1 flag,
            // matching the reader's call into Progression.CREATOR.
            if (progression == null) {
                writeInt(0)
            } else {
                writeInt(1)
                progression!!.writeToParcel(this, flags)
            }

            writeString(previewUrl)
            writeString(thumbnailUrl)
            writeString(streamUrl)

            // lastPlayedDate and episodeIndex are read-only vals, so they smart-cast after the
            // null check and need no !!.
            if (lastPlayedDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(lastPlayedDate)
            }

            if (episodeIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(episodeIndex)
            }

            // These two strings stay last here and last in createFromParcel, so the positions of
            // all earlier fields do not change.
            writeString(authorName)
            writeString(summary)
        }

}
