/*
 * Carries a new password with a nested verification object that holds a UID, a reference code and
 * an OTP.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class ChangePasswordRequestBody(

    @JsonKey("password")
    val password: String?,

    @JsonKey("verification")
    val verification: Verification?

) {

    /**
     * Serialized as a nested JSON object, and each of its three fields may be null.
     */
    data class Verification(

        @JsonKey("uid")
        val uid: String?,

        @JsonKey("referenceCode")
        val referenceCode: String?,

        @JsonKey("otp")
        val otp: String?

    )

}
