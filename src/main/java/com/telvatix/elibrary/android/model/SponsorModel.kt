/*
 * Describes one sponsor entry that Gson fills from JSON, that Android parcels field by field, and
 * that can be converted to the shared ContentModel type. Every constructor parameter except
 * sponsorType has a default, so callers such as the list-header builders can pass only an id and a
 * type. Parcel writing and CREATOR reading follow one fixed order, with status carried as a
 * presence flag plus its value.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.telvatix.components.android.model.ContentModel

class SponsorModel(
    @SerializedName("sponsorUID")
    val sponsorId: String? = null,
    @SerializedName("sponsorType")
    val sponsorType: String?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("coverImage")
    val coverImage: String? = null,
    @SerializedName("phone")
    private val phone: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("status")
    private val status: Int? = 0,
) : Parcelable {
    /**
     * Only id and type are passed, both as null; the defaults leave name, email, coverImage, phone
     * and description null and set status to 0, not null.
     */
    constructor() : this(
        sponsorId = null,
        sponsorType = null,
    )

    override fun toString(): String {
        return "SponsorModel(sponsorId=$sponsorId, sponsorType=$sponsorType, name=$name, email=$email, coverImage=$coverImage, phone=$phone, description=$description, status=$status)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SponsorModel) return false

        if (sponsorId != other.sponsorId) return false
        if (sponsorType != other.sponsorType) return false
        if (name != other.name) return false
        if (email != other.email) return false
        if (coverImage != other.coverImage) return false
        if (phone != other.phone) return false
        if (description != other.description) return false
        // status is compared as a boxed Int? with ==, so null differs from 0.
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // sponsorId and sponsorType are nullable; Kotlin's Any?.hashCode() extension returns 0 for
        // null, matching the null-as-0 rule of the other fields.
        var result = sponsorId.hashCode()
        result = 31 * result + sponsorType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (coverImage?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * sponsorId becomes contentId, name becomes title and sponsorType becomes contentType. Any throwable
     * from construction is printed and null returned.
     */
    fun toContentModel(): ContentModel? = try {
        ContentModel(
            contentType = sponsorType,
            description = description,
            coverImage = coverImage,
            contentId = sponsorId,
            status = status,
            email = email,
            phone = phone,
            title = name,
        )
    } catch (ex: Throwable) {
        ex.printStackTrace()
        null
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the seven strings in a fixed order that createFromParcel must mirror; writeString
     * accepts null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(sponsorId)
            writeString(sponsorType)
            writeString(name)
            writeString(email)
            writeString(coverImage)
            writeString(phone)
            writeString(description)
            // Presence flag, followed by the value when there is one
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SponsorModel> = object : Parcelable.Creator<SponsorModel> {
            override fun createFromParcel(parcel: Parcel): SponsorModel {
                // Reads in the order writeToParcel wrote; for status, a flag of 0 gives null,
                // otherwise the next int is read, so status 5 arrives as 1 then 5, and a null
                // status as a single 0.
                return SponsorModel(
                    sponsorId = parcel.readString(),
                    sponsorType = parcel.readString(),
                    name = parcel.readString(),
                    email = parcel.readString(),
                    coverImage = parcel.readString(),
                    phone = parcel.readString(),
                    description = parcel.readString(),
                    status = if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            // Returns an all-null array of the given size for the framework's array unparcelling.
            override fun newArray(size: Int): Array<SponsorModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
