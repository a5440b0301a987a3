package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * The email defaults to null, so the body can be built with no arguments.
 */
data class OtpUpdateEmailRequestBody(@b_2("email") private val email: String? = null)
