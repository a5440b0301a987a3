/*
 * Holds a parsed reading-time reply: status, error code, message and a nested total.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class TodayReadingTimeResponseModel (
    @JsonKey("status")
    var status: Boolean? = false,

    @JsonKey("errorCode")
    var errorCode: String? = null,

    @JsonKey("message")
    var message: String? = null,

    @JsonKey("data")
    var data: TodayReading? = null,

    ) {
    /**
     * Key totalTime maps to totalTimeSecond, whose Kotlin default is 0.
     */
    data class TodayReading (
        @JsonKey("totalTime")
        var totalTimeSecond: Long? = 0
    )
}
