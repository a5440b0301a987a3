/*
 * Holds a member's shelf response, which Gson fills from JSON using the SerializedName keys: an
 * empty flag, one optional section per content type and a reading goal. Instances move through
 * Android Parcels. writeToParcel writes each field in turn, and for each present section it calls
 * that section's own writeToParcel inline. CREATOR reads the same fields back in the same order
 * and calls the section CREATOR for each present section. Every nullable field travels behind a
 * presence flag, so null survives the round trip.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.LicenseModel

/**
 * Property order is the order that both writeToParcel and CREATOR.createFromParcel follow, so
 * adding or moving a field needs the same change in both places.
 */
data class ContentMemberShelf(
    @SerializedName("isContentsEmpty")
    var isContentsEmpty: Boolean? = false,
    @SerializedName("ebook")
    var ebook: ContentMemberSection? = null,
    @SerializedName("magazine")
    var magazine: ContentMemberSection? = null,
    @SerializedName("newspaper")
    var newspaper: ContentMemberSection? = null,
    @SerializedName("video")
    var video: ContentMemberSection? = null,
    @SerializedName("podcast")
    var podcast: ContentMemberSection? = null,
    @SerializedName("readingGoal")
    var readingGoal: Int? = null
) :Parcelable{

    /**
     * For example, with isContentsEmpty = true, every section null and readingGoal = 5, the ints
     * written are 1, 1, 0, 0, 0, 0, 0, 1, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Each nullable value is written as a presence flag (0 or 1) followed by the value
            isContentsEmpty.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    // The Boolean is stored as 1 or 0 and is read back as readInt() != 0.
                    writeInt(if (it) 1 else 0)
                }
            }

            ebook.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    // The section is written inline with no class name or length header, so the
                    // reader must call ContentMemberSection.createFromParcel directly at this
                    // exact position.
                    it.writeToParcel(parcel, flags)
                }
            }

            magazine.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            newspaper.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            video.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            podcast.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            readingGoal.let {
                if(it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
    }

    /**
     * Zero means no special objects, such as file descriptors, are flagged in the parcelled
     * contents.
     */
    override fun describeContents(): Int {
        return  0
    }

    companion object CREATOR : Parcelable.Creator<ContentMemberShelf> {
        override fun createFromParcel(parcel: Parcel): ContentMemberShelf {
            // Kotlin evaluates these arguments left to right, so each readInt consumes the flag of
            // the next field in write order. A flag of 0 gives null and skips the value read.
            return ContentMemberShelf(
                parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if(it == 0) null else ContentMemberSection.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else ContentMemberSection.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else ContentMemberSection.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else ContentMemberSection.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else ContentMemberSection.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<ContentMemberShelf?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Groups one content type's licenses with a total time, and uses the same flag-then-value
     * layout as the shelf for its nullable fields.
     */
    data class ContentMemberSection(
        @SerializedName("contents")
        var contents: List<LicenseModel>? = null,
        @SerializedName("totalTime")
        var totalTime: Long? = 0L
    ) :Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                contents.let {
                    if(it == null) writeInt(0)
                    else {
                        writeInt(1)
                        // The size is written before the items so the reader knows how many
                        // readValue calls to make. An empty list writes 1 and then 0, and it reads
                        // back as an empty list rather than null.
                        writeInt(it.size)
                        it.forEach {
                            // writeValue records a type tag ahead of each item, and readValue in
                            // CREATOR uses that tag and the given class loader to rebuild it.
                            parcel.writeValue(it)
                        }
                    }
                }

                totalTime.let {
                    if(it == null) writeInt(0)
                    else {
                        writeInt(1)
                        writeLong(it)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ContentMemberSection> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContentMemberSection {
                // MutableList(n) calls readValue n times in order. The cast to List<LicenseModel>
                // is unchecked because of erasure, so element types are not verified here.
                return ContentMemberSection(
                    parcel.readInt().let { if(it == 0) null else MutableList(parcel.readInt()) { parcel.readValue(ContentMemberSection::class.java.classLoader) } as List<LicenseModel> },
                    parcel.readInt().let { if(it == 0) null else parcel.readLong() }
                )
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires, for
             * the framework to fill.
             */
            override fun newArray(size: Int): Array<ContentMemberSection?> {
                return arrayOfNulls(size)
            }
        }
    }

}
