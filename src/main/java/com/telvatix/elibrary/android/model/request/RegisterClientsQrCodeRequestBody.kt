/*
 * Gson body that pairs a QR code token with latitude and longitude, all three nullable.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class RegisterClientsQrCodeRequestBody constructor(
    @SerializedName("latitude")
    private val latitude: Double?,
    @SerializedName("longitude")
    private val longitude: Double?,
    @SerializedName("qrCodeToken")
    private val qrCodeToken: String?,
)
