/*
 * Carries only a nullable license type, sent under the licenseType key.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class BookingContentRequestBody(
    @JsonKey("licenseType")
    val licenseType: String?
)
