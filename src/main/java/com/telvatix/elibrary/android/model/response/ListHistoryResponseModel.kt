/*
 * Gson maps a history response into this status, message and errorCode envelope around a Data
 * content list.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

import com.telvatix.components.android.model.ContentModel

data class ListHistoryResponseModel(

    @field:SerializedName("data") var data: Data? = null,

    @field:SerializedName("status") var status: Boolean? = false,

    @field:SerializedName("message") var message: String? = null,

    @field:SerializedName("errorCode") var errorCode: String? = null) {

    /**
     * books reads from "ebooks" or "histories"; if both appear, Gson keeps the last one parsed.
     */
    data class Data(

        @field:SerializedName(value = "ebooks",alternate = ["histories"])var books: List<ContentModel>?)
}
