/*
 * Models a category response that holds subcategories, each carrying a list of ContentModel items,
 * and makes the nested Data and PodcastSubcategory types Parcelable. Data writes its own fields
 * and then writes each PodcastSubcategory inline by calling that type's writeToParcel. Its CREATOR
 * reads them back through PodcastSubcategory.createFromParcel, so the two layouts must stay in
 * step. Every nullable part is preceded by an int flag: 0 for null, 1 for present.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import serialization.JsonKey

/**
 * status defaults to false rather than null when no value is given, while errorCode, message and
 * data default to null.
 */
data class GetPodcastSubcategoryResponseModel(
    @field:JsonKey("errorCode")
    var errorCode: String? = null,
    @field:JsonKey("message")
    var message: String? = null,
    @field:JsonKey("status")
    var status: Boolean? = false,
    @field:JsonKey("data")
    var data: Data? = null
) {
    data class Data(
        @field:JsonKey("catId")
        var categoryId: String?,

        @field:JsonKey("catName")
        var categoryName: String?,

        @field:JsonKey("status")
        var status: Int?,

        @field:JsonKey("subcats")
        var subcategories: List<PodcastSubcategory?>?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The layout is categoryId, categoryName, then status as a flag plus its value, then
         * subcategories as a flag, the size, and for each element a flag followed by that
         * element's fields. For example, status 3 and the list [null, x] write 1, 3, 1, 2, 0, 1,
         * followed by x's fields.
         */
        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeString(categoryId)
            out.writeString(categoryName)
            status?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
            subcategories?.let { list ->
                out.writeInt(1)
                out.writeInt(list.size)
                list.forEach {
                    // A null element is kept as a lone 0, so the list keeps its size and the
                    // positions of its entries across the round trip.
                    if (it == null) out.writeInt(0)
                    else {
                        out.writeInt(1)
                        // The element is written inline rather than through writeParcelable, so no
                        // class name comes before it, and the reader must call
                        // PodcastSubcategory.createFromParcel directly.
                        it.writeToParcel(out, flags)
                    }
                }
            } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Kotlin evaluates arguments left to right, so the reads below happen in the same
                // order in which writeToParcel wrote the values.
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        // The size comes right after the presence flag, and each of the size
                        // entries then begins with its own null flag.
                        val size = parcel.readInt()
                        val list = buildList {
                            repeat(size) {
                                add(
                                    if (parcel.readInt() == 0) null
                                    else PodcastSubcategory.createFromParcel(parcel)
                                )
                            }
                        }
                        list
                    } else null
                )
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    data class PodcastSubcategory(
        @field:JsonKey("subcatId")
        var subcategoryId: String?,

        @field:JsonKey("subcatName")
        var subcategoryName: String?,

        @field:JsonKey("status")
        var status: Int?,

        @field:JsonKey("podcasts")
        var podcasts: List<ContentModel>?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The layout matches Data up to status, but podcasts go through writeParcelable, which
         * records each item's class before its contents, and the items carry no null flag.
         */
        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeString(subcategoryId)
            out.writeString(subcategoryName)
            status?.let {
                out.writeInt(1)
                out.writeInt(it)
            } ?: out.writeInt(0)
            podcasts?.let { list ->
                out.writeInt(1)
                out.writeInt(list.size)
                list.forEach { it ->
                    out.writeParcelable(it, flags)
                }
            } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<PodcastSubcategory> {
            override fun createFromParcel(parcel: Parcel): PodcastSubcategory {
                return PodcastSubcategory(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = buildList<ContentModel> {
                            repeat(size) {
                                // readParcelable resolves the recorded class with this class's
                                // loader, and the !! makes a null entry throw instead of entering
                                // the list.
                                add(parcel.readParcelable<ContentModel>(PodcastSubcategory::class.java.classLoader)!!)
                            }
                        }
                        list
                    } else null,
                )
            }

            override fun newArray(size: Int): Array<PodcastSubcategory?> = arrayOfNulls(size)
        }
    }
}
