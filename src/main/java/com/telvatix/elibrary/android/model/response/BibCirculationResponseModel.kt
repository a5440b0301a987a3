package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import kotlinx.parcelize.Parcelize

/**
 * status defaults to false; the other fields default to null.
 */
data class BibCirculationResponseModel(
    @field:b_2("errorCode")
    var errorCode: String? = null,
    @field:b_2("message")
    var message: String? = null,
    @field:b_2("status")
    var status: Boolean? = false,
    @field:b_2("data")
    var data: Data? = null
){
    /**
     * Only Data, not the enclosing response, implements Parcelable.
     */
    @Parcelize
    data class Data(
        @field:b_2("rentalStatus")
        var rentalStatus: String? = null,
        @field:b_2("extendTimeLimit")
        var extendTimeLimit: Int? = null,
        @field:b_2("extendTimeAmount")
        var extendTimeAmount: Int? = null
    ) : Parcelable
}
