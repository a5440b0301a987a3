/*
 * Models the parsed reply that lists one set's contents, with status and error fields outside and
 * the items, title and paging key inside Data.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey
import com.telvatix.components.android.model.ContentModel

data class ListSetContentsResponseModel(
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("data")
    var data: Data? = null
) {
    /**
     * The lastEvaluatedKey field is typed Any?, so its shape is not fixed here, and setId has no
     * JsonKey.
     */
    data class Data(
        @JsonKey("contents")
        var contents: List<ContentModel>? = null,
        @JsonKey("lastEvaluatedKey")
        var lastEvaluatedKey: Any? = null,
        @JsonKey("title")
        var setTitle: String? = null,
        var setId: String? = null,
    )
}
