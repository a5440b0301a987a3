/*
 * Models the category response, which Gson fills through the field annotations, with a nested Data
 * category and its list of ClientSubCategory entries. Data converts itself into a video or podcast
 * subcategory Data by running each ClientSubCategory through the converter of the same kind. Each
 * converter catches any Throwable, prints its stack trace and returns null instead of throwing.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a missing key leaves errorCode, message and data null and status
 * false.
 */
data class GetClientCategoryResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: Data? = null
) {
    /**
     * categoryId has no SerializedName, so Gson reads it from the JSON key with the same name.
     */
    @Parcelize
    data class Data(
        @SerializedName("catIndex")
        var catIndex: Int?,
        @SerializedName("catName")
        var categoryName: String?,
        @SerializedName("imagePath")
        var imagePath: String?,
        @SerializedName("status")
        var status: Int?,
        @SerializedName("subcats")
        var subCategories: List<ClientSubCategory?>?,
        var categoryId: String?
    ) : Parcelable {
        fun toVideoSubcategory(): GetVideoSubcategoryResponseModel.Data? {
            return try {
                // The safe call keeps null subcategory entries as nulls instead of dropping them,
                // so [a, null] becomes [converted a, null].
                GetVideoSubcategoryResponseModel.Data("", categoryName, status,
                    subCategories?.map { it?.toVideoSubcategoryModel() })
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            }
        }

        fun toPodcastSubcategory(): GetPodcastSubcategoryResponseModel.Data? {
            return try {
                // Null subcategory entries are kept here too; only the contents inside each
                // subcategory are filtered, in toPodcastSubcategoryModel.
                GetPodcastSubcategoryResponseModel.Data("", categoryName, status,
                    subCategories?.map { it?.toPodcastSubcategoryModel() })
            } catch (ex: Throwable) {
                ex.printStackTrace()
                null
            }
        }
    }

    /**
     * Gson fills contents from whichever of ebooks, contents, videos or podcasts is present; if
     * several are present, the last one read wins.
     */
    @Parcelize
    data class ClientSubCategory(
        @SerializedName(value = "ebooks" , alternate = ["contents","videos","podcasts"])
        var contents: List<ContentModel?>?,
        @SerializedName("imagePath")
        var imagePath: String?,
        @SerializedName("status")
        var status: Int?,
        @SerializedName("subcatId")
        var subCatId: String?,
        @SerializedName("subcatIndex")
        var subCatIndex: Int?,
        @SerializedName("subcatName")
        var subCatName: String?
    ) : Parcelable {
        fun toVideoSubcategoryModel(): GetVideoSubcategoryResponseModel.VideoSubcategory?{
            return try{
                // contents is passed on unchanged, with any null items still in it.
                GetVideoSubcategoryResponseModel.VideoSubcategory(subCatId, subCatName, status, contents)
            }catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }

        fun toPodcastSubcategoryModel(): GetPodcastSubcategoryResponseModel.PodcastSubcategory?{
            return try{
                // filterNotNull drops null content items, so [x, null, y] becomes [x, y]; a null
                // list stays null.
                GetPodcastSubcategoryResponseModel.PodcastSubcategory(subCatId, subCatName, status, contents?.filterNotNull())
            }catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }
    }
}
