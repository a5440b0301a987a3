/*
 * Parcels a reader banner so it can be passed between Android components, where the outer type
 * writes and reads nothing but its nested BannerURL, which holds one nullable mobile image URL
 * string. Writing and reading must follow the same order, since the outer constructor hands the
 * parcel straight to BannerURL's creator.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EbookReaderBanner(
        @SerializedName("bannerURL")
        var bannerUrl: BannerURL
) : Parcelable {
    /**
     * Reads the banner URL from the parcel position that writeToParcel filled, so any added field
     * needs the same order on both sides.
     */
    constructor(parcel: Parcel) : this(
            BannerURL.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bannerUrl.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class BannerURL(
            @SerializedName("mobile")
            var imageUrl: String?
    ) : Parcelable {
        /**
         * readString can return null, which matches the nullable imageUrl.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BannerURL> {
            override fun createFromParcel(parcel: Parcel): BannerURL {
                return BannerURL(parcel)
            }

            override fun newArray(size: Int): Array<BannerURL?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EbookReaderBanner> {
        override fun createFromParcel(parcel: Parcel): EbookReaderBanner {
            return EbookReaderBanner(parcel)
        }

        override fun newArray(size: Int): Array<EbookReaderBanner?> {
            return arrayOfNulls(size)
        }
    }
}
