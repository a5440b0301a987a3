/*
 * Models a home-page response whose fields Gson fills from the SerializedName keys. The nested
 * Data, Home and Ebook types can be written to an Android Parcel and rebuilt from it, but the
 * outer model cannot. Each writeToParcel emits its fields in a fixed order, and the matching
 * CREATOR reads them back in that same order. Data hands each Home to Home's own writer and
 * reader, and Home does the same for each Ebook. Nullable lists, list items, Ints and Booleans
 * each get a presence flag first, while Strings rely on Parcel's own null handling.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument construction leaves status false and the other
 * three fields null.
 */
data class GetHomePageResponseModel(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false
) {
    /**
     * The list and any of its items may be null, and both cases come back unchanged after a round
     * trip.
     */
    data class Data(@SerializedName("home") var home: List<Home?>?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copying the var into a local val lets the null check smart-cast it. It also makes
            // the size and the loop use the same list.
            val home = home
            // A leading 0 marks a null list or item, 1 a present one
            if (home == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            // The count comes before the items so the reader knows when to stop. For example, a
            // list [A, null] writes 1, 2, 1, A's fields, 0.
            parcel.writeInt(home.size)
            for (item in home) {
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                // Home writes its fields inline with no length prefix, so its reader must consume
                // exactly what this call wrote.
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                var list: ArrayList<Home?>? = null
                // A 0 flag leaves home null rather than empty. A flag of 1 with size 0 gives an
                // empty list, so null and empty stay distinct.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        // Each slot reads its own flag first and calls Home's reader only for a 1,
                        // mirroring the writer loop.
                        list.add(if (parcel.readInt() == 0) null else Home.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                return Data(list)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One titled section. Its ebooks list uses the same flag, size and item layout as Data's list,
     * placed between description and title.
     */
    data class Home(
        @SerializedName("description") var description: String?,
        @SerializedName("ebooks") var ebooks: List<Ebook?>?,
        @SerializedName("title") var title: String?,
        @SerializedName("type") var type: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order here is description, ebooks, title, type, and createFromParcel must
            // read in exactly this order.
            parcel.writeString(description)
            val ebooks = ebooks
            if (ebooks == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(ebooks.size)
                for (ebook in ebooks) {
                    if (ebook == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    ebook.writeToParcel(parcel, flags)
                }
            }
            // Title and type follow the whole ebooks list, so the reader must finish every ebook
            // before it reaches them.
            parcel.writeString(title)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                val description = parcel.readString()
                var list: ArrayList<Ebook?>? = null
                // Here the reader mirrors the writer's ebooks branch; a 0 flag leaves the list
                // null.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        list.add(if (parcel.readInt() == 0) null else Ebook.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                val title = parcel.readString()
                val type = parcel.readString()
                return Home(description, list, title, type)
            }

            override fun newArray(size: Int): Array<Home?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All fields are nullable, so every one passes through the Parcel either with its own flag or
     * as a nullable String.
     */
    data class Ebook(
        @SerializedName("activeLicense") var activeLicense: Int?,
        @SerializedName("authorName") var authorName: String?,
        @SerializedName("catId") var catId: Int?,
        @SerializedName("concurrent") var concurrent: Int?,
        @SerializedName("contentUID") var contentUID: String?,
        @SerializedName("coverImage") var coverImage: String?,
        @SerializedName("creatorUID") var creatorUID: String?,
        @SerializedName("fileType") var fileType: String?,
        @SerializedName("isBestSeller") var isBestSeller: Boolean?,
        @SerializedName("isNew") var isNew: Boolean?,
        @SerializedName("subcatId") var subcatId: Int?,
        @SerializedName("title") var title: String?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A nullable Int is written as a flag and then its value: 5 becomes 1, 5, while null
            // becomes a single 0 with no value slot.
            val activeLicense = activeLicense
            if (activeLicense == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(activeLicense)
            }
            parcel.writeString(authorName)
            val catId = catId
            if (catId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(catId)
            }
            val concurrent = concurrent
            if (concurrent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(concurrent)
            }
            parcel.writeString(contentUID)
            parcel.writeString(coverImage)
            parcel.writeString(creatorUID)
            parcel.writeString(fileType)
            val isBestSeller = isBestSeller
            if (isBestSeller == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // After the flag, a Boolean is stored as 1 or 0: true writes 1, 1, false writes 1,
                // 0, and null writes only 0.
                parcel.writeInt(if (isBestSeller) 1 else 0)
            }
            val isNew = isNew
            if (isNew == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isNew) 1 else 0)
            }
            val subcatId = subcatId
            if (subcatId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(subcatId)
            }
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Ebook> {
            override fun createFromParcel(parcel: Parcel): Ebook {
                // Kotlin evaluates arguments left to right, so these reads follow the parameter
                // order, which matches the writer's field order. The subcatId argument tests its
                // flag the other way round but yields the same value. Each Boolean comes back
                // through a != 0 test.
                return Ebook(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Ebook?> {
                return arrayOfNulls(size)
            }
        }
    }
}
