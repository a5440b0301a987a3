/*
 * Holds front and back cover values, which are both optional and default to null.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class CoverBody(

    @JsonKey("frontCover")
    val frontCover: String? = null,

    @JsonKey("backCover")
    val backCover: String? = null,

    )
