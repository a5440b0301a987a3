/*
 * Identifies content by master UID, content UID and type, and every field defaults to null, so any
 * of them can be left out when built.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class BibContentBody(

    @JsonKey("masterUID")
    val masterUID: String? = null,

    @JsonKey("contentUID")
    val contentUID: String? = null,

    @JsonKey("contentType")
    val contentType: String? = null,

    )
