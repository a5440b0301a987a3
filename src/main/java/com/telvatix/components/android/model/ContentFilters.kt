/*
 * Holds a two-level tree of content filter categories, each with optional subcategories, read from
 * JSON keys, and copies it into an Android Parcel and back. Each level's writeToParcel writes its
 * fields in a fixed order, and each list is written as a presence flag, a size and then a null
 * flag per item before that item's own fields. The matching createFromParcel must read the same
 * values in the same order, so a field added on one side must be added at the same position on the
 * other.
 */
package com.telvatix.components.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class ContentFilters(
    @JsonKey("categories")
    var categories: List<Category?>? = null
) : Parcelable {
    /**
     * A named category whose parcel form is two strings followed by the flagged subcategory list;
     * a null list and an empty list stay distinct, since null writes only a 0 flag while an empty
     * list writes 1 and then a size of 0.
     */
    data class Category(
        @JsonKey("categoryName")
        var categoryName: String? = null,
        @JsonKey("categoryUID")
        var categoryId: String? = null,
        @JsonKey("subcategory")
        var subcategories: List<Subcategory?>? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                // The two strings are read before the list because writeToParcel writes the name
                // and id first.
                val categoryName = parcel.readString()
                val categoryId = parcel.readString()
                var subcategories: ArrayList<Subcategory?>? = null
                // A non-zero flag is followed by the list size and one null flag per item
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // Preallocates to the written size; the loop then reads exactly size entries,
                    // so a count that disagreed with the written items would shift every later
                    // read.
                    subcategories = ArrayList(size)
                    var index = 0
                    while (index != size) {
                        subcategories.add(
                            if (parcel.readInt() == 0) null else
                                Subcategory.CREATOR.createFromParcel(parcel)
                        )
                        index++
                    }
                }
                return Category(categoryName, categoryId, subcategories)
            }

            override fun newArray(size: Int): Array<Category?> =
                arrayOfNulls(size)
        }

        override fun describeContents() = 0

        /**
         * Inside with(parcel) the parcel is the receiver, so the list is fetched through
         * this@Category; the local copy also lets the compiler treat the mutable property as
         * non-null after the check.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(categoryName)
            writeString(categoryId)
            val subcategories = this@Category.subcategories
            if (subcategories == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(subcategories.size)
                for (subcategory in subcategories) {
                    if (subcategory == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        // Passing this, the parcel, puts the subcategory's strings directly after
                        // its 1 flag, where the reader expects them.
                        subcategory.writeToParcel(this, flags)
                    }
                }
            }
        }
    }

    /**
     * A leaf entry of two strings with no nested data, so its parcel form carries no flags.
     */
    data class Subcategory(
        @JsonKey("subcategoryName")
        var subcategoryName: String? = null,
        @JsonKey("subcategoryUID")
        var subcategoryId: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Subcategory> {
            /**
             * Kotlin evaluates arguments left to right, so the first read fills subcategoryName
             * and the second subcategoryId, matching the write order.
             */
            override fun createFromParcel(parcel: Parcel) =
                Subcategory(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) =
                arrayOfNulls<Subcategory>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) =
            with(parcel) {
                writeString(subcategoryName)
                writeString(subcategoryId)
            }
    }

    /**
     * Reads the top-level list. Example: categories = [null, Category("A", "1", null)] is written
     * as ints 1, 2, 0, 1, then strings "A" and "1", then int 0 for the absent subcategory list;
     * this reads back a two-item list whose first entry is null.
     */
    companion object CREATOR : Parcelable.Creator<ContentFilters> {
        override fun createFromParcel(parcel: Parcel): ContentFilters {
            var categories: ArrayList<Category?>? = null
            // A non-zero flag is followed by the list size and one null flag per item
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                categories = ArrayList(size)
                var index = 0
                while (index != size) {
                    categories.add(
                        if (parcel.readInt() == 0) null else
                            Category.createFromParcel(parcel)
                    )
                    index++
                }
            }
            return ContentFilters(categories)
        }

        override fun newArray(size: Int) =
            arrayOfNulls<ContentFilters>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            val categories = this@ContentFilters.categories
            if (categories == null) {
                writeInt(0)
            } else {
                // The size follows the 1 flag so the reader can preallocate and knows when to
                // stop.
                writeInt(1)
                writeInt(categories.size)
                for (category in categories) {
                    if (category == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        category.writeToParcel(this, flags)
                    }
                }
            }
        }
}
