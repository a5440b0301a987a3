package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Every field defaults to null, so any of them may be omitted when constructing.
 */
data class SignInPasswordRequestBody(
    @b_2("notificationToken")
    private val notificationToken: String? = null,
    @b_2("password")
    private val password: String? = null,
    @b_2("userID")
    private val userID: String? = null
)
