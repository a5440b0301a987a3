/*
 * Gson body with one email field, which is null when no value is given.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class OtpUpdateEmailRequestBody(@SerializedName("email") private val email: String? = null)
