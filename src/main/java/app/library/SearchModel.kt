/*
 * Carries up to five optional library sections, each read from its own JSON key, and moves them
 * through an Android Parcel. writeToParcel writes one int flag per section (0 when null, 1 when
 * present), and after each 1 the section's own data. SearchModelCreator reads the same
 * flag-and-body pairs back in the same order.
 */
package app.library

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class SearchModel(
    @field:JsonKey("ebooks") val ebooks: LibrarySection?,
    @field:JsonKey("magazines") val magazines: LibrarySection?,
    @field:JsonKey("newspapers") val newspapers: LibrarySection?,
    @field:JsonKey("videos") val videos: LibrarySection?,
    @field:JsonKey("podcasts") val podcasts: LibrarySection?
) : Parcelable {

    //
    // Parcelable
    //
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sections are written in declared order, and createFromParcel reads them back by position, so
     * any reorder or new field here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(ebooks == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            ebooks.writeToParcel(out, flags)
        }
        if(magazines == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            magazines.writeToParcel(out, flags)
        }
        if(newspapers == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            newspapers.writeToParcel(out, flags)
        }
        if(videos == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            videos.writeToParcel(out, flags)
        }
        if (podcasts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            podcasts.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchModel> = SearchModelCreator()
    }

    class SearchModelCreator : Parcelable.Creator<SearchModel> {

        override fun newArray(size: Int): Array<SearchModel?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SearchModel {
            // Each argument reads a flag int and reads a section only when the flag is non-zero;
            // Kotlin evaluates the arguments left to right, which matches the write order.
            return SearchModel( if(parcel.readInt() == 0) null else LibrarySection.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LibrarySection.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LibrarySection.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LibrarySection.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LibrarySection.CREATOR.createFromParcel(parcel))

        }
    }
}
