package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Carries only the license type, which must not be null.
 */
data class ReturnLicenseRequestBody(
    @b_2("licenseType") private val licenseType: String,
)
