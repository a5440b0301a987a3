/*
 * Models a response that carries ContentModel items and a lastPosition value, and makes its Data
 * and EvaluatedKey types Parcelable. Data writes the items with writeParcelable and then writes
 * the EvaluatedKey inline by calling its writeToParcel. An int flag of 0 or 1 comes before each
 * nullable part. The CREATOR reads everything back in that same order.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import serialization.JsonKey

data class GetPodcastsBySubcategoryIdResponseModel(
    @field:JsonKey("errorCode")
    var errorCode: String? = null,

    @field:JsonKey("message")
    var message: String? = null,

    @field:JsonKey("status")
    var status: Boolean? = false,

    @field:JsonKey("data")
    var data: Data? = null,
) {

    /**
     * In a Parcel this is just the single lastPosition int, with no flag, because the property is
     * non-null.
     */
    data class EvaluatedKey(
        @field:JsonKey("lastPosition")
        var lastPosition: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeInt(lastPosition)
        }

        companion object CREATOR : Parcelable.Creator<EvaluatedKey> {
            override fun createFromParcel(parcel: Parcel): EvaluatedKey {
                return EvaluatedKey(
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<EvaluatedKey?> = arrayOfNulls(size)
        }

    }

    data class Data(
        @field:JsonKey("podcasts")
        var podcasts: List<ContentModel>?,

        @field:JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: EvaluatedKey?,

        ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            // The var property is copied to a local so that the smart cast to non-null holds
            // across the size call and the loop.
            val podcasts = podcasts
            if (podcasts == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(podcasts.size)
                podcasts.forEach {
                    out.writeParcelable(it, flags)
                }
            }
            // A present key is written as flag 1 followed by its lastPosition, for example 1, 20,
            // while an absent key is just 0.
            if (lastEvaluatedKey == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // The safe call is needed because a var property is not smart-cast after the null
                // check above.
                lastEvaluatedKey?.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The podcasts block must be read completely before the key flag, because both are
                // read in argument order.
                return Data(
                    if (parcel.readInt() != 0) {
                        buildList<ContentModel> {
                            // The count is read once, as the argument to repeat, right after the
                            // presence flag, which matches the size that writeToParcel wrote.
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable<ContentModel>(Data::class.java.classLoader)!!)
                            }
                        }
                    } else null,
                    if (parcel.readInt() != 0) EvaluatedKey.createFromParcel(parcel) else null

                )
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
