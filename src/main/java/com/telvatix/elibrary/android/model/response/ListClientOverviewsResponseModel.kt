/*
 * Gson maps an overview response onto these classes: errorCode, message and status wrap a Data
 * payload of banners and Home sections, each holding categories, contents, title and types. Only
 * Data and Home are Parcelable, via @Parcelize.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel

import kotlinx.parcelize.Parcelize

import app.library.CategoryListResponse

data class ListClientOverviewsResponseModel(
    @field:SerializedName("errorCode") var errorCode: String? = null,

    @field:SerializedName("message") var message: String? = null,

    @field:SerializedName("status") var status: Boolean? = false,

    @field:SerializedName("data") var data: Data? = null) {


    @Parcelize
    data class Data(

        @field:SerializedName("banners") var banners: List<ListCustomHomeResponseModel.Banners?>?,

        @field:SerializedName("home")
        var home: List<Home?>?,


        var overridePageTitle: String? = null
    ):Parcelable

    /**
     * Field names differ from the JSON keys: "category" fills categories and "catId" fills
     * categoryId.
     */
    @Parcelize
    data class Home(
        @field:SerializedName("category")
        var categories: List<CategoryListResponse.Data.ClientCategory>?,

        @field:SerializedName("catId") var categoryId: String?,

        @field:SerializedName("contents") var contents: List<ContentModel>?,

        @field:SerializedName("title") var title: String?,

        @field:SerializedName("type") var type: String?,

        @field:SerializedName("contentType") var contentType: String?):Parcelable
}
