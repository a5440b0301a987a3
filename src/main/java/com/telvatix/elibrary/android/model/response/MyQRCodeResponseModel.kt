/*
 * Wraps a response whose data section holds client and member details plus QR code and barcode
 * strings, for Gson parsing and Parcelable passing. The outer writeToParcel writes errorCode,
 * message, a flagged status and a flagged Data. Data then appends its own fields to the same
 * parcel, so the outer CREATOR hands that parcel to Data.CREATOR to keep reading. Every reader
 * must consume fields in the order its writer produced them, or every later field is misread.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyQRCodeResponseModel(

    @field:SerializedName("errorCode")
    var errorCode : String? = null,

    @field:SerializedName("message")
    var message : String? = null,

    @field:SerializedName("status")
    var status : Boolean? = false,

    @field:SerializedName("data")
    var data : Data? = null

) : Parcelable {

    /**
     * Both parcel methods read and write by position in this constructor's field order, so adding
     * or reordering a field means changing the constructor, writeToParcel and createFromParcel
     * together.
     */
    data class Data(
            @field:SerializedName("clientPrefix")
            var clientPrefix: String? = null,

            @field:SerializedName("clientName")
            var clientName: String? = null,

            @field:SerializedName("clientLogo")
            var clientLogo: String? = null,

            @field:SerializedName("clientExpireDate")
            var clientExpireDate: Long? = null,

            @field:SerializedName("memberID")
            var memberID: String? = null,

            @field:SerializedName("staffID")
            var staffID: String? = null,

        @field:SerializedName("memberName")
        var memberName: String? = null,

            @field:SerializedName("memberSurname")
            var memberSurname: String? = null,

            @field:SerializedName("email")
            var email: String? = null,

            @field:SerializedName("base64QRCode")
            var base64QRCode: String? = null,

            @field:SerializedName("base64Barcode")
            var base64Barcode: String? = null,

            @field:SerializedName("memberExpireDate")
            var memberExpireDate: Long? = null,

            @field:SerializedName("QRexpireDate")
            var qrExpireDate: Long? = null,

        ):Parcelable{

        /**
         * Only strings and longs are written, with no file descriptors, so no special content
         * flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.clientPrefix)
            out.writeString(this.clientName)
            out.writeString(this.clientLogo)
            // clientExpireDate sits between the three client strings and the member strings, and
            // its flag and long must be read back at that same position.
            val clientExpireDate = this.clientExpireDate
            if (clientExpireDate == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(clientExpireDate)
            }
            out.writeString(this.memberID)
            out.writeString(this.staffID)
            out.writeString(this.memberName)
            out.writeString(this.memberSurname)
            out.writeString(this.email)
            out.writeString(this.base64QRCode)
            out.writeString(this.base64Barcode)
            val memberExpireDate = this.memberExpireDate
            if (memberExpireDate == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(memberExpireDate)
            }
            // As the last field, qrExpireDate can return right after its null flag. A value of 5
            // ends the parcel with the int 1 followed by the long 5.
            val qrExpireDate = this.qrExpireDate
            if (qrExpireDate == null) {
                out.writeInt(0)
                return
            }
            out.writeInt(1)
            out.writeLong(qrExpireDate)
        }

        /**
         * Naming the companion CREATOR gives Data a static CREATOR field holding this object,
         * which is the field Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads three strings, a flagged long for clientExpireDate, seven strings, then
                // flagged longs for memberExpireDate and qrExpireDate.
                return Data(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.errorCode)
        out.writeString(this.message)
        // status uses the flag and then 1 or 0, so true is written as 1,1 and null as a single 0.
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (status) 1 else 0)
        }
        // When data is present, its fields follow directly in this same parcel rather than as a
        // separate Parcelable entry.
        val data = this.data
        if (data == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        data.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<MyQRCodeResponseModel> {
        override fun createFromParcel(parcel: Parcel): MyQRCodeResponseModel {
            // The third argument reads the status flag and then its value. The fourth reads the
            // data flag and, when it is nonzero, lets Data.CREATOR consume the following fields
            // from the same parcel.
            return MyQRCodeResponseModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<MyQRCodeResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
