/*
 * Holds optional JSON-mapped fields for content, client, member, dates, sort keys, position, book
 * and price, and can be passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Strings are written directly.
 * Each nullable number is preceded by an int flag: 0 means null and 1 means a value follows.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class EvaluatedKey(
    @JsonKey("contentUID") private val contentId: String? = null,
    @JsonKey("clientUID") private val clientId: String? = null,
    @JsonKey("memberUID") private val memberUID: String? = null,
    @JsonKey("registerDate") private val registerDate: Long? = null,
    @JsonKey("sortKey") private val sortKey: String? = null,
    @JsonKey("sortKeyCreator") private val sortKeyCreator: String? = null,
    @JsonKey("lastPosition") private val lastPosition: Int? = null,
    @JsonKey("saleDate") private val saleDate: Long? = null,
    @JsonKey("bookUID") private val bookId: String? = null,
    @JsonKey("priceTHB") private val priceTh: Float? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentId)
        out.writeString(clientId)
        out.writeString(memberUID)
        // A Parcel cannot hold null for a primitive, so a 0/1 marker goes first. For example, a
        // null registerDate writes only 0, while 5 writes 1 and then 5. The reader checks the
        // marker before reading the Long.
        if (registerDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(registerDate)
        }
        out.writeString(sortKey)
        out.writeString(sortKeyCreator)
        if (lastPosition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastPosition)
        }
        if (saleDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(saleDate)
        }
        // bookId is written between saleDate and priceTh, which matches the ninth constructor
        // argument read back in createFromParcel.
        out.writeString(bookId)
        if (priceTh == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(priceTh)
        }
    }

    companion object CREATOR : Parcelable.Creator<EvaluatedKey> {
        override fun createFromParcel(parcel: Parcel): EvaluatedKey {
            // Kotlin evaluates the arguments left to right, so each read takes values from the
            // parcel in the order writeToParcel wrote them. Reordering the fields on either side
            // would shift every later value.
            return EvaluatedKey(
                parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }, parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                }
            )
        }

        override fun newArray(size: Int): Array<EvaluatedKey?> {
            return arrayOfNulls(size)
        }
    }
}
