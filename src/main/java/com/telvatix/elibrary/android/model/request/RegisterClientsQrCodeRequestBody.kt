package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * The coordinates and the token are all nullable, and none is checked here.
 */
data class RegisterClientsQrCodeRequestBody constructor(
    @b_2("latitude")
    private val latitude: Double?,
    @b_2("longitude")
    private val longitude: Double?,
    @b_2("qrCodeToken")
    private val qrCodeToken: String?,
)
