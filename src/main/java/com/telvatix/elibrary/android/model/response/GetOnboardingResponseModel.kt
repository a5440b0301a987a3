package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import c7.b_2
import kotlinx.parcelize.Parcelize

data class GetOnboardingResponseModel(
    @b_2("data") var data: Data?,
    @b_2("status") var status: Boolean?
) {

    data class Data(
        @b_2("onboards") var onboardingList: List<Onboarding>?
    ) {

        @Parcelize
        data class Onboarding(
            @b_2("body") var body: String?,
            @b_2("title") var title: String?,
            @b_2("type") var type: String?,
            @b_2("url") var url: String?
        ) : Parcelable
    }

    /**
     * Onboarding.type is a plain String; compare it with these capitalised type values, not the
     * enum names.
     */
    enum class ResponseType(val type: String) {
        ANIMATION("Animation"),
        IMAGE("Image")
    }
}
