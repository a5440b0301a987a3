/*
 * Models one page of a book list: the books, a title and the key for fetching the next page.
 * mapContentsLastKeyString turns it into a ContentsLastKeyStringResponseModel, mapping each book
 * with mapToContentModel and packing the page key into an encoded string. writeToParcel and
 * CREATOR use a hand-written layout, so any change to one must be mirrored in the other.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.ui.base64Encode
import kotlinx.parcelize.parcelableCreator

data class BibResponseModel(
    @SerializedName(value = "ebooks", alternate = ["contents"]) var ebooks: List<ListBibHomeResponseModel.BibBooksModel?>?,
    @SerializedName("title") var title: String?,
    @SerializedName("lastEvaluatedKey") var lastEvaluatedKey: String?,
) : Parcelable {

    /**
     * Returns null instead of throwing when mapping or encoding fails. A null ebooks list or null
     * lastEvaluatedKey stays null in the result, and null list items map to null entries.
     */
    fun mapContentsLastKeyString(): ContentsLastKeyStringResponseModel? {

        try {
            return ContentsLastKeyStringResponseModel(
                ebooks?.map { it?.mapToContentModel() },
                lastEvaluatedKey?.run {
                    // Gson serialises the String as a JSON string literal, quotes included, so abc
                    // becomes "abc" with its quotes before base64Encode runs.
                    Gson().toJson(this)
                        ?.run {
                            this.base64Encode()
                        }
                }
            )

        } catch (error: Throwable) {
            error.printStackTrace()
        }

        return null
    }

    override fun describeContents(): Int = 0

    /**
     * Layout: list-present flag, then size, then for each item a 0/1 presence flag followed by the
     * item's own parcel data, then title and lastEvaluatedKey. Example: [A, null] writes 1, 2, 1,
     * A's fields, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val ebooks = this.ebooks
        if (ebooks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)

            dest.writeInt(ebooks.size)
            ebooks.forEach { ebooksItem ->
                if (ebooksItem == null) {
                    dest.writeInt(0)

                } else {
                    dest.writeInt(1)
                    ebooksItem.writeToParcel(dest, flags)
                }
            }
        }

        dest.writeString(title)
        dest.writeString(lastEvaluatedKey)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BibResponseModel> = object : Parcelable.Creator<BibResponseModel> {

            override fun createFromParcel(source: Parcel): BibResponseModel = BibResponseModel(
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<ListBibHomeResponseModel.BibBooksModel?>(size)

                    for (i in 0 until size)
                        list.add(
                            if (source.readInt() == 0) null
                            else parcelableCreator<ListBibHomeResponseModel.BibBooksModel>().createFromParcel(source)
                        )

                    list
                }
                else null,
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<BibResponseModel?> = arrayOfNulls(size)
        }
    }
}
