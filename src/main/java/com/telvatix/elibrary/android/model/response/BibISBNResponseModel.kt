package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import c7.b_2

/**
 * status defaults to false, not null, when the caller omits it.
 */
data class BibISBNResponseModel(
    @b_2("data") var data: Data? = null,
    @b_2("status") var status: Boolean? = false,
    @b_2("message") var message: String? = null,
    @b_2("errorCode") var errorCode: String? = null,
) {

    data class Data(
        @b_2("frontCover") var frontCover: FrontCover?,
        @b_2("backCover") var backCover: BackCover?,
        @b_2("isbnStatus") var isbnStatus: String?,
    ) {

        data class BackCover(
            @b_2("fileUID") var fileUID: String?,
            @b_2("image") var image: String?,
            @b_2("imageWebp") var imageWebp: String?,
        ): Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Field order must match createFromParcel, which reads the three strings by position;
             * reordering either side silently swaps values.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(fileUID)
                dest.writeString(image)
                dest.writeString(imageWebp)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<BackCover> = object : Parcelable.Creator<BackCover> {
                    // Reads fileUID, image and imageWebp in write order; null strings come back as
                    // null.
                    override fun createFromParcel(parcel: Parcel): BackCover = BackCover(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<BackCover?> = arrayOfNulls(size)
                }
            }
        }

        data class FrontCover(
            @b_2("fileUID") var fileUID: String?,
            @b_2("image") var image: String?,
            @b_2("imageWebp") var imageWebp: String?,
        ): Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Same three-string layout as BackCover; each class must keep its own writer and
             * reader in step.
             */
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
