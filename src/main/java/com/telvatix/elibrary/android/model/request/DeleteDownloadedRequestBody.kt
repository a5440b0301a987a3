/*
 * Sends a fulfillment URL, kept in the field url, which defaults to null.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class DeleteDownloadedRequestBody(

    @JsonKey("fulfillmentURL")
    val url: String? = null


)
