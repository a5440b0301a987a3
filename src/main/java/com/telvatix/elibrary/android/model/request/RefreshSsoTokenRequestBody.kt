package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Every field defaults to null, so callers pass only the values they have.
 */
data class RefreshSsoTokenRequestBody constructor(
    @b_2("accessToken") private val accessToken: String? = null,
    @b_2("notificationToken") private val notificationToken: String? = null,
    @b_2("clientPrefix") private val clientPrefix: String? = null,
)
