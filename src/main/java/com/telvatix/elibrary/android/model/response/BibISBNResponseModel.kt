/*
 * Models the JSON response of an ISBN lookup, parsed with Gson through the @SerializedName keys: a
 * status flag, message, error code and an optional Data block. Data holds front and back cover
 * image references and an ISBN status string. Only the two cover classes can be put in a Parcel.
 * Each writes its three strings in a fixed order and its CREATOR reads them back in that same
 * order.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BibISBNResponseModel(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("errorCode") var errorCode: String? = null,
) {

    data class Data(
        @SerializedName("frontCover") var frontCover: FrontCover?,
        @SerializedName("backCover") var backCover: BackCover?,
        @SerializedName("isbnStatus") var isbnStatus: String?,
    ) {

        /**
         * Back-cover file ID plus image URLs or paths in two formats; any of the three may be
         * null.
         */
        data class BackCover(
            @SerializedName("fileUID") var fileUID: String?,
            @SerializedName("image") var image: String?,
            @SerializedName("imageWebp") var imageWebp: String?,
        ): Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Field order here is the wire format: fileUID, image, imageWebp. createFromParcel
             * reads them back by position, so reordering either side mixes up the fields.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(fileUID)
                dest.writeString(image)
                dest.writeString(imageWebp)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<BackCover> = object : Parcelable.Creator<BackCover> {
                    // Parcel.readString returns null where writeString wrote null, so missing
                    // images survive the round trip as null.
                    override fun createFromParcel(parcel: Parcel): BackCover = BackCover(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<BackCover?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Same three fields and parcel layout as BackCover, written and read in the same order.
         */
        data class FrontCover(
            @SerializedName("fileUID") var fileUID: String?,
            @SerializedName("image") var image: String?,
            @SerializedName("imageWebp") var imageWebp: String?,
        ): Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(fileUID)
                dest.writeString(image)
                dest.writeString(imageWebp)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<FrontCover> = object : Parcelable.Creator<FrontCover> {
                    override fun createFromParcel(parcel: Parcel): FrontCover = FrontCover(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<FrontCover?> = arrayOfNulls(size)
                }
            }
        }
    }
}
