/*
 * Carries one page of book results together with the key for fetching the next page, a section
 * title and a load-more flag. Gson fills the book list from either an "ebooks" or a "contents"
 * key. writeToParcel and CREATOR.createFromParcel share one fixed field order: the book list as a
 * presence flag, a count and parcelables, then the two strings, then the flagged boolean.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.library.LibrarySection

data class ContentsLastKeyStringIdResponseModel(
    @SerializedName(value = "ebooks", alternate = ["contents"])
    var ebooks: List<LibrarySection.Book>? = null,
    @SerializedName("lastEvaluatedKey")
    var lastEvaluatedKey: String? = null,
    var sectionTitle: String ? = null,
    var isLoadMore:Boolean ? = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag (0 or 1) followed by the value
        ebooks.let {
            if(it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                // writeParcelable writes each book's class name first, and readParcelable uses
                // that name and the class loader to find the matching creator.
                it.forEach { book ->
                    parcel.writeParcelable(book as Parcelable, flags)
                }
            }
        }
        // writeString and readString carry null themselves, so these two strings need no presence
        // flag.
        parcel.writeString(lastEvaluatedKey)
        parcel.writeString(sectionTitle)
        // For example, isLoadMore = false writes 1 then 0, and null writes only 0.
        isLoadMore.let {
            if(it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentsLastKeyStringIdResponseModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ContentsLastKeyStringIdResponseModel {
            // The list is built by reading exactly the written count. The cast to
            // List<LibrarySection.Book> is unchecked, so element types are not verified at this
            // point.
            return ContentsLastKeyStringIdResponseModel(
                parcel.readInt().let { if(it == 0) null else MutableList(parcel.readInt()) { parcel.readParcelable<Parcelable>(ContentsLastKeyStringIdResponseModel::class.java.classLoader) } as List<LibrarySection.Book> },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0}
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContentsLastKeyStringIdResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
