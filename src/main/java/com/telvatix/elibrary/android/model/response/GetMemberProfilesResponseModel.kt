/*
 * Maps the member profile response through Gson and makes its payload Parcelable so it can be
 * passed between Android components. writeToParcel writes the six strings in a fixed order, and
 * Creator feeds them back positionally into the constructor. CREATOR exposes that Creator under
 * the static name Android requires.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetMemberProfilesResponseModel(@SerializedName("errorCode") var errorCode: String? = null,
                                          @SerializedName("message") var message: String? = null,
                                          @SerializedName("status") var status: Boolean? = false,
                                          @SerializedName("data") var data: Data? = null) {
    /**
     * All six fields are nullable with no defaults; writeString accepts null and readString
     * returns it, so nulls survive a round trip.
     */
    data class Data(@SerializedName("phoneNumber") var phoneNumber:String?,
                    @SerializedName("email") var email:String?,
                    @SerializedName("memberType") var memberType:String?,
                    @SerializedName("name") var name:String?,
                    @SerializedName("staffID") var staffID:String?,
                    @SerializedName("surname") var surname:String?):Parcelable{
        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneNumber)
            out.writeString(email)
            out.writeString(memberType)
            out.writeString(name)
            out.writeString(staffID)
            out.writeString(surname)
        }

        // Reads the fields back in the order written by writeToParcel
        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Arguments match by position only: swapping two constructor parameters still
                // compiles but silently swaps their values.
                return Data(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                // Used when a Parcel reads an array of Data.
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }
    }
}
