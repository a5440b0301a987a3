/*
 * Gson body for single sign-on whose Kotlin names differ from the JSON keys: ssoCode is sent as
 * code and ssoToken as accessToken. Every field, strictPdpa included, defaults to null.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class SignInSsoRequestBody(
    @SerializedName("code")
    private val ssoCode: String? = null,
    @SerializedName("accessToken")
    private val ssoToken: String? = null,
    @SerializedName("clientInfo")
    private val clientInfo: String? = null,
    @SerializedName("notificationToken")
    private val notificationToken: String? = null,
    @SerializedName("strictPdpa")
    private val strictPdpa: Boolean? = null
)
