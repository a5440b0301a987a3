/*
 * Maps a JSON response wrapper: status, error code and message at the top, then data holding home
 * sections, each pairing a title and content type with client categories.
 */
package com.telvatix.elibrary.android.model.response

import app.library.CategoryListResponse

import json.JsonKey

data class CategorySectionResponseModel(
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("data")
    var data: Data? = null
) {

    /**
     * Data and Home declare no defaults, so every field must be passed when constructing them.
     */
    data class Data(
        @JsonKey("home")
        var home: List<Home>?
    )

    data class Home(
        @JsonKey("category")
        var category: List<CategoryListResponse.Data.ClientCategory>?,
        @JsonKey("contentType")
        var contentType: String?,
        @JsonKey("title")
        var title: String?
    )
}
