/*
 * Has the same reply shape as the publisher autocomplete model, but Data lists plain strings and
 * nothing here is Parcelable.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class AutoCompleteListStringResponseModel(@JsonKey("data")
                                               var `data`: Data? = null,
                                               @JsonKey("status")
                                               var status: Boolean? = false,
                                               @JsonKey("message")
                                               var message: String? = null,
                                               @JsonKey("errorCode")

                                               var errorCode: String? = null) {
    /**
     * items and lastEvaluatedKey both start as null, while status in the wrapper starts as false.
     */
    data class Data(@JsonKey("items")
                    var items: MutableList<String>? =null,
                    @JsonKey("lastEvaluatedKey")
                    var lastEvaluatedKey: String?=null)
}
