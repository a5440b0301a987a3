/*
 * Holds one page of booking results: a list of ContentModel entries and an optional key for the
 * next page. Parcelling uses a presence flag and a size before the entries, with the key written
 * last. createFromParcel reads the values back in exactly that order.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel

data class BookingData(
    @SerializedName(value = "ebooks", alternate = ["bookingList"]) var books: List<ContentModel>?,
    @SerializedName("lastEvaluatedKey") var lastEvaluatedKey: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (books == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(books!!.size)

            books!!.forEach {
                // writeParcelable also records the entry's class name, so readParcelable can
                // rebuild it with the class loader given on read.
                dest.writeParcelable(it, flags)
            }
        }

        dest.writeString(lastEvaluatedKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingData> = object : Parcelable.Creator<BookingData> {

            override fun createFromParcel(source: Parcel): BookingData = BookingData(
                if (source.readInt() == 0) null
                else {

                    val size = source.readInt()
                    val list = ArrayList<ContentModel>(size)

                    for (i in 0 until size)
                        // The element type is non-null, so each read entry is asserted non-null
                        // with !!.
                        list.add(source.readParcelable<ContentModel>(BookingData::class.java.classLoader)!!)

                    list
                },
                source.readString(),
            )

            override fun newArray(size: Int): Array<BookingData?> = arrayOfNulls(size)
        }
    }
}
