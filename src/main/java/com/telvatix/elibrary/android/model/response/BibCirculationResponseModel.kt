/*
 * Gson maps a circulation reply into this envelope of status, message and error code, with rental
 * details in the nested payload.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class BibCirculationResponseModel(
    @field:SerializedName("errorCode")
    var errorCode: String? = null,
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedName("status")
    var status: Boolean? = false,
    @field:SerializedName("data")
    var data: Data? = null
){
    @Parcelize
    data class Data(
        @field:SerializedName("rentalStatus")
        var rentalStatus: String? = null,
        @field:SerializedName("extendTimeLimit")
        var extendTimeLimit: Int? = null,
        @field:SerializedName("extendTimeAmount")
        var extendTimeAmount: Int? = null
    ) : Parcelable
}
