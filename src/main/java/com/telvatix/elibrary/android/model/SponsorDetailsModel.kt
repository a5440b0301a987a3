/*
 * Describes one sponsor as twelve nullable strings that Gson fills from JSON keys of the same
 * names and that Android's Parcelable mechanism copies between components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in one shared order, because a parcel stores
 * values by position and carries no field names. Equality and hashCode cover all twelve fields,
 * including the two private ones, sponsorType and sponsorUID.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SponsorDetailsModel(
    @SerializedName("coverImage")
    val coverImage: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("sponsorType")
    private val sponsorType: String?,
    @SerializedName("sponsorUID")
    private val sponsorUID: String?,
    @SerializedName("instagram")
    val instagram: String?,
    @SerializedName("facebook")
    val facebook: String?,
    @SerializedName("twitter")
    val twitter: String?,
    @SerializedName("webpage")
    val webpage: String?,
    @SerializedName("youtube")
    val youtube: String?,
) : Parcelable {
    /**
     * Sets every field to null to give a no-argument constructor; such an instance equals any
     * other all-null instance and hashes to 0.
     */
    constructor() : this(
        coverImage = null,
        description = null,
        email = null,
        name = null,
        phone = null,
        sponsorType = null,
        sponsorUID = null,
        instagram = null,
        facebook = null,
        twitter = null,
        webpage = null,
        youtube = null,
    )

    override fun toString(): String {
        return "SponsorDetailsModel(coverImage=$coverImage, description=$description, email=$email, name=$name, phone=$phone, sponsorType=$sponsorType, sponsorUID=$sponsorUID, instagram=$instagram, facebook=$facebook, twitter=$twitter, webpage=$webpage, youtube=$youtube)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SponsorDetailsModel) return false

        if (coverImage != other.coverImage) return false
        if (description != other.description) return false
        if (email != other.email) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (sponsorType != other.sponsorType) return false
        if (sponsorUID != other.sponsorUID) return false
        if (instagram != other.instagram) return false
        if (facebook != other.facebook) return false
        if (twitter != other.twitter) return false
        if (webpage != other.webpage) return false
        if (youtube != other.youtube) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0, so swapping the values of two fields usually changes the result.
        var result = coverImage?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (sponsorType?.hashCode() ?: 0)
        result = 31 * result + (sponsorUID?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        result = 31 * result + (facebook?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (webpage?.hashCode() ?: 0)
        result = 31 * result + (youtube?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the twelve strings in declaration order; writeString accepts null, so absent fields
     * come back as null. Reordering, adding or removing a write needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(coverImage)
            writeString(description)
            writeString(email)
            writeString(name)
            writeString(phone)
            writeString(sponsorType)
            writeString(sponsorUID)
            writeString(instagram)
            writeString(facebook)
            writeString(twitter)
            writeString(webpage)
            writeString(youtube)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SponsorDetailsModel> = object : Parcelable.Creator<SponsorDetailsModel> {
            override fun createFromParcel(parcel: Parcel): SponsorDetailsModel {
                // Reads the strings in exactly the order writeToParcel wrote them; a mismatch
                // would shift values into the wrong fields without any error.
                return SponsorDetailsModel(
                    coverImage = parcel.readString(),
                    description = parcel.readString(),
                    email = parcel.readString(),
                    name = parcel.readString(),
                    phone = parcel.readString(),
                    sponsorType = parcel.readString(),
                    sponsorUID = parcel.readString(),
                    instagram = parcel.readString(),
                    facebook = parcel.readString(),
                    twitter = parcel.readString(),
                    webpage = parcel.readString(),
                    youtube = parcel.readString(),
                )
            }

            // Returns an array of the requested size holding only nulls, used when the framework
            // unparcels arrays of this type.
            override fun newArray(size: Int): Array<SponsorDetailsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
