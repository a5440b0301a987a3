/*
 * Carries only a nullable user ID under the userID key.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class ForgotPasswordRequestBody(

    @JsonKey("userID")
    val userID: String?

)
