/*
 * Maps a JSON contact reply: an error code, a message and a status flag, plus a nested data object
 * that holds a single contactList of contact strings.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin also gives this class a no-argument constructor. When the
 * class is built that way, status is false rather than null.
 */
data class ContactResponseModel(
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("data") var data: Data? = null
) {
    data class Data(
        @SerializedName("contactList") var contactList: ContactList?
    ) {
        /**
         * The Instagram, LineID and Twitter keys start with a capital letter in the JSON. Gson
         * matches key names exactly, so the case must stay as written.
         */
        data class ContactList(
            @SerializedName("address") var address: String?,
            @SerializedName("companyName") var companyName: String?,
            @SerializedName("email") var email: String?,
            @SerializedName("Instagram") var instagram: String?,
            @SerializedName("LineID") var lineID: String?,
            @SerializedName("mobilePhone") var mobilePhone: String?,
            @SerializedName("phoneNumber") var phoneNumber: String?,
            @SerializedName("Twitter") var twitter: String?,
            @SerializedName("website") var website: String?,
        )
    }
}
