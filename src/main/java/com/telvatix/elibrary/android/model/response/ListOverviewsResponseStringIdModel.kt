/*
 * Models the home overview response: a status envelope whose data holds banners and home sections,
 * with JSON keys matched through JsonKey, including alternate names. Data.trimData shortens each
 * section's contents in place, and each Banner converts itself into a ContentModel, returning null
 * instead of throwing.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import app.library.LibrarySection
import json.JsonKey
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

data class ListOverviewsResponseStringIdModel(@JsonKey("errorCode") var errorCode: String? = null,
                                              @JsonKey("message") var message: String? = null,
                                              @JsonKey("status") var status: Boolean? = false,
                                              @JsonKey("data") var data: Data? = null) {
    data class Data(@JsonKey("banners") var banners: List<Banner>?,
                    @JsonKey(value = "home", alternate = ["homepage"]) var home:List<LibrarySection?>?) {
        // Caps the number of contents per home section according to its display and section type
        fun trimData() {
            home?.forEach { section ->
                if (section?.displayType != null) {
                    if (section.displayType == "AllEbookWithTitle") {
                        // minOf keeps subList within bounds: 12 items become the first 8, while 3
                        // items stay 3, and a null list stays null.
                        section.contents = section.contents?.subList(0, minOf(8, section.contents?.size ?: 0))
                    } else if (section.displayType == "EbookWithTitleAndDetail") {
                        section.contents = section.contents?.subList(0, minOf(5, section.contents?.size ?: 0))
                    } else if (section.sectionType != "Publisher" && section.displayType != "FourEbook" && section.sectionType != "Popular") {
                        section.contents = section.contents?.subList(0, minOf(8, section.contents?.size ?: 0))
                    }
                }
            }
        }

    }
    @Parcelize
    data class Banner(@JsonKey("type") var type: String?,
                      @JsonKey("value") var value: String?,
                      @JsonKey("subValue") var subValue: String?,
                      @JsonKey(value = "imageUrl", alternate = ["mobile"]) var imageUrl: String?,
                      @JsonKey("licenseType") var licenseType: String?) : Parcelable {
        fun mapToContentModel(): ContentModel? {
            // Any exception while building the model is printed and turns into a null result, so
            // callers must handle null.
            return runCatching {
                ContentModel(licenseType = licenseType, imageUrl = imageUrl).also { contentModel ->
                    contentModel.bannerType = type
                    contentModel.bannerValue = value
                    contentModel.subValue = subValue
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }
}
