/*
 * Maps a JSON reply carrying a status flag and a userToken string nested inside a data object.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class RefreshMemberTokenResponseModel(

    @SerializedName("data")
    var data: Data?,

    @SerializedName("status")
    var status: Boolean?,
) {

    data class Data(

        @SerializedName("userToken")
        var userToken: String?,
    )
}
