/*
 * Maps a JSON categories payload and its display type onto an object that Android can pass in a
 * Parcel.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable

import json.JsonKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoriesResponse(
    @JsonKey("categories")
    var categories: List<ListCategoriesResponseModel.Data.Category?>? = null,
    @JsonKey("displayType")
    var displayType: String? = null
) : Parcelable
