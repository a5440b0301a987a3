package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Every field, including strictPdpa, defaults to null, so each may be left out.
 */
data class SignInSsoRequestBody(
    @b_2("code")
    private val ssoCode: String? = null,
    @b_2("accessToken")
    private val ssoToken: String? = null,
    @b_2("clientInfo")
    private val clientInfo: String? = null,
    @b_2("notificationToken")
    private val notificationToken: String? = null,
    @b_2("strictPdpa")
    private val strictPdpa: Boolean? = null
)
