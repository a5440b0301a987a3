/*
 * Models the Gson-parsed reply for menu notifications: an error code, message and status envelope
 * wraps an optional Data block holding notification counts by type, a survey URL and a
 * sponsored-client flag.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class NotificationOnMenuResponseModel(

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("data")
    var data: Data? = null,

    ) {

    /**
     * The JSON key notification maps to the plural property notifications.
     */
    data class Data(

        @SerializedName("notification")
        var notifications: List<Notification>? = null,

        @SerializedName("userSurveyUrl")
        var surveyUrl: String? = null,

        @SerializedName("isSponsoredClient")
        var isSponsoredClient: Boolean? = false,
    )

    data class Notification(

        @SerializedName("amount")
        var amount: Int? = 0,

        @SerializedName("type")
        var type: String? = null,
    )
}
