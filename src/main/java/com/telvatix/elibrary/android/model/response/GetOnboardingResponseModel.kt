/*
 * Models the onboarding reply for Gson: a status flag and an optional data block listing
 * onboarding entries, each made of body, title, type and url strings.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class GetOnboardingResponseModel(
    @SerializedName("data") var data: Data?,
    @SerializedName("status") var status: Boolean?
) {

    data class Data(
        @SerializedName("onboards") var onboardingList: List<Onboarding>?
    ) {

        /**
         * Only Onboarding is Parcelable, through the Parcelize plugin, so single entries can
         * travel in a Bundle while the outer classes cannot.
         */
        @Parcelize
        data class Onboarding(
            @SerializedName("body") var body: String?,
            @SerializedName("title") var title: String?,
            @SerializedName("type") var type: String?,
            @SerializedName("url") var url: String?
        ) : Parcelable
    }

    /**
     * Onboarding.type stays a plain String, so a value other than these two exact-case strings
     * still parses.
     */
    enum class ResponseType(val type: String) {
        ANIMATION("Animation"),
        IMAGE("Image")
    }
}
