/*
 * Carries a required password and an optional client UID sent under the clientUID key.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class DeleteProfileRequestBody(

    @JsonKey("password")
    val password: String,

    @JsonKey("clientUID")
    val clientId: String?


)
