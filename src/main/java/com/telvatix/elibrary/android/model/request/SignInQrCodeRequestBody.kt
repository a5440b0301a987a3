package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.QRCodeRegisterData

/**
 * Request body for signing in with a QR code token.
 */
data class SignInQrCodeRequestBody(
    @SerializedName("qrcodeToken")
    private val token: String?,
    @SerializedName("location")
    private val location: QRCodeLoginLocation,
    @SerializedName("registerData")
    private val registerData: QRCodeRegisterData?,
) {}
