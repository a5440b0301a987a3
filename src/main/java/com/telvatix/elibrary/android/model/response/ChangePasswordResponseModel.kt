/*
 * Maps a JSON change-password response: status, optional error code and message, and data carrying
 * an update timestamp.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

/**
 * Status has no default, so it must always be supplied.
 */
data class ChangePasswordResponseModel(
    @JsonKey("data")
    var data: Data? = null,
    @JsonKey("status")
    var status: Boolean?,
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null
)
{
    data class Data(
        @JsonKey("updateTimestamp")
        var updateTimestamp: Int?
    )
}
