/*
 * Holds the bibliographic fields of a record to be created, mapped to JSON keys through Gson's
 * SerializedName, and lets the same object travel through an Android Parcel. writeToParcel and
 * each Creator's createFromParcel form matching pairs: every field is written and read back in one
 * fixed order. Nested CallNumber and CoverImage values are written by their own writeToParcel at
 * the point where they sit in that sequence, and CoverImage nests two FileData values the same
 * way. Changing a field list means changing the creator and writeToParcel together, or later
 * fields are read from the wrong place.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable, and all but generatedByAI default to null.
 */
data class CreateBibDataBody(
    @field:SerializedName("type")
    var type: String? = null,

    @field:SerializedName("title")
    var title: String? = null,

    @field:SerializedName("setName")
    var setName: String? = null,

    @field:SerializedName("isbn")
    var isbn: String? = null,

    @field:SerializedName("deweyNumber")
    var deweyNumber: String? = null,

    @field:SerializedName("publisherName")
    var publisherName: String? = null,

    @field:SerializedName("authorName")
    var authorName: String? = null,

    @field:SerializedName("keywords")
    var keywords: List<String>? = null,

    @field:SerializedName("generatedByAI")
    var generatedByAI: Boolean? = false,

    @field:SerializedName("publicationYear")
    var publicationYear: Int? = null,

    @field:SerializedName("coverPrice")
    var coverPrice: Int? = null,

    @field:SerializedName("pages")
    var pages: Int? = null,

    @field:SerializedName("description")
    var description: String? = null,

    @field:SerializedName("callNumber")
    var callNumber: CallNumber? = null,

    @field:SerializedName("coverImage")
    var coverImage: CoverImage? = null
) : Parcelable {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; named
     * arguments are evaluated left to right, so the argument order here is the read order.
     */
    class CreateBibDataBodyCreator : Parcelable.Creator<CreateBibDataBody> {
        override fun createFromParcel(parcel: Parcel): CreateBibDataBody {
            // For each flagged field the first readInt is the presence flag, and a second readInt
            // happens only when it is non-zero. For example, pages written as 320 arrives as the
            // ints 1, 320, while null arrives as a single 0. Reading a second int in the null case
            // would shift every later field.
            return CreateBibDataBody(
                type = parcel.readString(),
                title = parcel.readString(),
                setName = parcel.readString(),
                isbn = parcel.readString(),
                deweyNumber = parcel.readString(),
                publisherName = parcel.readString(),
                authorName = parcel.readString(),
                keywords = parcel.createStringArrayList(),
                generatedByAI = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                publicationYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                coverPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                pages = if (parcel.readInt() == 0) null else parcel.readInt(),
                description = parcel.readString(),
                callNumber = if (parcel.readInt() == 0) null else CallNumber.CREATOR.createFromParcel(parcel),
                coverImage = if (parcel.readInt() == 0) null else CoverImage.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Used by Parcel when reading arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<CreateBibDataBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR to unparcel the class; JvmField exposes
         * the companion property as that static field instead of a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreateBibDataBody> = CreateBibDataBodyCreator()
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 flag telling whether a value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no flag because writeString records null itself and readString returns it
        // as null.
        out.writeString(type)
        out.writeString(title)
        out.writeString(setName)
        out.writeString(isbn)
        out.writeString(deweyNumber)
        out.writeString(publisherName)
        out.writeString(authorName)
        // A null keyword list also comes back as null, since writeStringList marks a missing list
        // and createStringArrayList returns null for it.
        out.writeStringList(keywords)
        // Copied into a local so the null check smart-casts; a mutable property cannot be
        // smart-cast directly.
        val generatedByAI = this.generatedByAI
        if (generatedByAI == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean is stored as an int, 1 for true and 0 for false, and read back as
            // readInt() != 0.
            out.writeInt(if (generatedByAI) 1 else 0)
        }
        val publicationYear = this.publicationYear
        if (publicationYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publicationYear)
        }
        val coverPrice = this.coverPrice
        if (coverPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(coverPrice)
        }
        val pages = this.pages
        if (pages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pages)
        }
        out.writeString(description)
        val callNumber = this.callNumber
        if (callNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its strings inline, so the reader must pass the parcel to
            // CallNumber.CREATOR right after this flag.
            callNumber.writeToParcel(out, flags)
        }
        val coverImage = this.coverImage
        if (coverImage == null) {
            out.writeInt(0)
            // Returning early here only skips the last field, giving the same layout as the
            // if/else branches above.
            return
        }
        out.writeInt(1)
        coverImage.writeToParcel(out, flags)
    }

    /**
     * Up to six call number lines, each a plain nullable string, so an instance always takes six
     * string entries in the parcel.
     */
    data class CallNumber(
        @field:SerializedName("line1")
        var line1: String? = null,

        @field:SerializedName("line2")
        var line2: String? = null,

        @field:SerializedName("line3")
        var line3: String? = null,

        @field:SerializedName("line4")
        var line4: String? = null,

        @field:SerializedName("line5")
        var line5: String? = null,

        @field:SerializedName("line6")
        var line6: String? = null
    ) : Parcelable {

        class CallNumberCreator : Parcelable.Creator<CallNumber> {
            override fun createFromParcel(parcel: Parcel): CallNumber {
                return CallNumber(
                    line1 = parcel.readString(),
                    line2 = parcel.readString(),
                    line3 = parcel.readString(),
                    line4 = parcel.readString(),
                    line5 = parcel.readString(),
                    line6 = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CallNumber?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CallNumber> = CallNumberCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(line1)
            out.writeString(line2)
            out.writeString(line3)
            out.writeString(line4)
            out.writeString(line5)
            out.writeString(line6)
        }
    }

    /**
     * A file reference pair, parcelled only inside CoverImage, which writes the presence flag
     * before it.
     */
    data class FileData(
        @field:SerializedName("fileUID")
        var fileUID: String? = null,

        @field:SerializedName("fileName")
        var fileName: String? = null
    ) : Parcelable {

        class FileDataCreator : Parcelable.Creator<FileData> {
            override fun createFromParcel(parcel: Parcel): FileData {
                return FileData(
                    fileUID = parcel.readString(),
                    fileName = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FileData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FileData> = FileDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(fileUID)
            out.writeString(fileName)
        }
    }

    /**
     * Front and back cover files, either of which may be absent; the layout is flag, optional
     * FileData, flag, optional FileData.
     */
    data class CoverImage(
        @field:SerializedName("frontCover")
        var frontCover: FileData? = null,

        @field:SerializedName("backCover")
        var backCover: FileData? = null
    ) : Parcelable {

        class CoverImageCreator : Parcelable.Creator<CoverImage> {
            override fun createFromParcel(parcel: Parcel): CoverImage {
                // The backCover test uses != 0 with its branches swapped, which reads the same as
                // the frontCover form.
                return CoverImage(
                    frontCover = if (parcel.readInt() == 0) null else FileData.CREATOR.createFromParcel(parcel),
                    backCover = if (parcel.readInt() != 0) FileData.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<CoverImage?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CoverImage> = CoverImageCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            val frontCover = this.frontCover
            if (frontCover == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                frontCover.writeToParcel(out, flags)
            }
            val backCover = this.backCover
            if (backCover == null) {
                out.writeInt(0)
                return
            }
            out.writeInt(1)
            backCover.writeToParcel(out, flags)
        }
    }
}
