/*
 * Maps a JSON status-check response: a data object, a status flag defaulting to false, message and
 * error code.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class CheckStatusResponseModel(
    @JsonKey("data")
    var data: Data? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("errorCode")
    var errorCode: String? = null
)
