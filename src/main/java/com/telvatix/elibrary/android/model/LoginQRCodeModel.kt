/*
 * Carries the fields read from a login QR code JSON: anonymous flag, client, exp and iat values,
 * name, type and id. It can be sent as a Parcel, with writeToParcel and createFromParcel keeping
 * the same field order. Only anonymousLogin has a public getter.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class LoginQRCodeModel(
    @JsonKey("anonymousLogin") private val anonymousLogin: Boolean?,
    @JsonKey("clientUID") private val clientUID: String?,
    @JsonKey("exp") private val exp: Int?,
    @JsonKey("iat") private val iat: Int?,
    @JsonKey("name") private val name: String?,
    @JsonKey("qrcodeType") private val qrCodeType: String?,
    @JsonKey("qrcodeUID") private val qrCodeUID: String?
) : Parcelable {

    fun getAnonymousLogin(): Boolean? = anonymousLogin

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Boolean takes two ints: a presence flag, then 1 for true or 0 for false. So
        // null writes 0, false writes 1,0 and true writes 1,1.
        if (anonymousLogin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (anonymousLogin) 1 else 0)
        }
        out.writeString(clientUID)
        // exp and iat each use the same presence flag before their Int.
        if (exp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(exp)
        }
        if (iat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iat)
        }
        out.writeString(name)
        out.writeString(qrCodeType)
        out.writeString(qrCodeUID)
    }

    companion object CREATOR : Parcelable.Creator<LoginQRCodeModel> {
        override fun createFromParcel(parcel: Parcel): LoginQRCodeModel {
            return LoginQRCodeModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any non-zero value reads back as true, which reverses the 1/0 encoding in
                    // writeToParcel.
                    parcel.readInt() != 0
                }, parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginQRCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
