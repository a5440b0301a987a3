package com.telvatix.elibrary.android.model.request

import c7.b_2
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.QRCodeRegisterData

/**
 * Request body for signing in with a QR code token.
 */
data class SignInQrCodeRequestBody(
    @b_2("qrcodeToken")
    private val token: String?,
    @b_2("location")
    private val location: QRCodeLoginLocation,
    @b_2("registerData")
    private val registerData: QRCodeRegisterData?,
) {}
