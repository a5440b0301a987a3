/*
 * Models the library overview response that Gson parses from JSON: a status envelope holding a
 * list of banners and a list of home sections. After parsing, Data.trimData cuts each home
 * section's list in place to a size that depends on its display type. Home.mapSectionItem turns
 * one raw section into a ContentSection for display, choosing by its type string which list (sets,
 * categories, contents or sponsors) becomes the items. OverviewSets and Banner each build a
 * ContentModel, returning null on any failure so callers can drop the entry.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import app.content.ContentLayout
import app.content.MediaType
import app.content.StyleMapper
import app.library.LibrarySectionModel
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.SponsorModel
import kotlinx.parcelize.Parcelize
import app.content.ContentSection

/**
 * Top-level envelope; every field is mutable and nullable, so callers check status and data before
 * use.
 */
data class ListOverviewsResponseModel(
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
     * The home list is read from either the "home" or the "homepage" JSON key, so both payload
     * shapes land in the same field.
     */
    data class Data(
            @SerializedName("banners")
            var banners: List<Banner?>?,
            @SerializedName(value = "home", alternate = ["homepage"])
            var home: List<LibrarySectionModel?>?
    ) {

        /**
         * Mutates the parsed sections in place and returns nothing; run it before the lists are
         * shown. A null entry or one with a null displayType is left unchanged.
         */
        fun trimData() {
            home?.forEach {
                if(it?.displayType != null) {
                    if(it.displayType == "CategoryHomepage") {
                        // Keeps at most the first 8 categories: with 12 categories, min(8, 12)
                        // gives subList(0, 8); with 3 it keeps all 3; a null list stays null.
                        it.categories = it.categories?.subList(0, Math.min(8, it.categories?.size ?: 0))
                    } else if(it.displayType == "EbookWithTitleAndDetail") {
                        // This display type is capped at 5 contents, for example 9 contents become
                        // the first 5.
                        it.contents = it.contents?.subList(0, Math.min(5, it.contents?.size ?: 0))
                    } else if(it.sectionType == "Publisher" || it.displayType == "FourEbook" || it.sectionType == "Popular"){
                        // these sections keep their full content list
                    } else {
                        // Every other typed section is capped at 8 contents. subList returns a
                        // view backed by the parsed list rather than a new list.
                        it.contents = it.contents?.subList(0, minOf(8, it.contents?.size ?: 0))
                    }
                }
            }
        }
    }

    /**
     * Raw home section whose type string decides which of its four lists becomes the displayed
     * items.
     */
    @Parcelize
    data class Home(
            @SerializedName("type")
            var type: String?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("subtitle")
            var subtitle: String?,
            @SerializedName("setType")
            var setType: String?,
            @SerializedName("contentType")
            var contentType: String?,
            @SerializedName("description")
            var description: String?,
            @SerializedName("category")
            var categories: List<ListCategoriesResponseModel.Data.Category?>?,
            @SerializedName("sponsors")
            var sponsors: List<SponsorModel?>?,
            @SerializedName(value = "contents")
            var contents: List<LibrarySectionModel.Book?>?,
            @SerializedName(value = "sets")
            var sets: List<OverviewSets?>?
    ) : Parcelable {

        /**
         * Returns null when the type matches no branch, when the chosen list is null, or when no
         * item survives mapping. For example, a "ContentSet" whose sets are all null gives an
         * empty list and so null. Each branch drops null entries, converts the rest, and builds a
         * ContentSection with an empty title and section type in place of nulls.
         */
        fun mapSectionItem(): ContentSection<ContentModel>? {
            return if(type == "ContentSet") sets
                    ?.filter { it != null }
                    ?.map { it?.mapToContentModel() }
                    ?.map {
                        it?.apply {
                            contentType = this@Home.contentType
                            // Set items carry the section's setType in their description field,
                            // and each item takes the section's contentType.
                            description = this@Home.setType
                        } }
                    ?.filter { it != null }?.map { it as ContentModel }
                    ?.let { if(it.isEmpty()) null else it }?.let {
                        // Layout is looked up by the section type, falling back to CONTENT. Media
                        // type comes from the first item's contentType, falling back to EBOOK. The
                        // emptiness check above guarantees that first() has an element.
                        ContentSection(
                                title = title ?: String(),
                                items = it,
                                sectionType = type ?: String(),
                                style = StyleMapper.mapStyle(
                                        layout = ContentLayout.BY_LABEL[type] ?: ContentLayout.CONTENT,
                                        mediaType = MediaType.BY_LABEL[it.first().contentType] ?: MediaType.EBOOK
                                            ).name,
                                subtitle = subtitle
                        )
                    }
            else if(type == "Categories") categories
                        ?.filter { it != null }
                        ?.map { it?.mapToContentModel() }
                        ?.map {
                            it?.apply {
                                // Category items take only the section's contentType; their
                                // description is left as the category mapping produced it.
                                contentType = this@Home.contentType

                            } }
                        ?.filter { it != null }?.map { it as ContentModel }
                        ?.let { if(it.isEmpty()) null else it }?.let {
                            ContentSection(
                                    title = title ?: String(),
                                    items = it,
                                    sectionType = type ?: String(),
                                    style = StyleMapper.mapStyle(
                                            layout = ContentLayout.BY_LABEL[type] ?: ContentLayout.CONTENT,
                                            mediaType = MediaType.BY_LABEL[it.first().contentType] ?: MediaType.EBOOK
                                    ).name,
                                    subtitle = subtitle
                            )
                        }
            else if(type == "CategoryEbook" || type == "BestSeller" || type == "NewContent" || type == "AllContent" || type == "RentAbleContent") contents
                    ?.filter { it != null }
                    ?.map { it?.toContentModel() }
                    ?.filter { it != null }?.map { it as ContentModel }
                    ?.let { if(it.isEmpty()) null else it }?.let {
                        // Book items keep the contentType their own conversion gives them, so the
                        // first book decides the section's media type.
                        ContentSection(
                                title = title ?: String(),
                                items = it,
                                sectionType = type ?: String(),
                                style = StyleMapper.mapStyle(
                                        layout = ContentLayout.BY_LABEL[type] ?: ContentLayout.CONTENT,
                                        mediaType = MediaType.BY_LABEL[it.first().contentType] ?: MediaType.EBOOK
                                ).name,
                                subtitle = subtitle
                        )
                    }

            else if(type == "MainSponsor") sponsors
                    ?.filter { it != null }
                    ?.map { it?.toContentModel() }
                    ?.filter { it != null }?.map { it as ContentModel }
                    ?.let { if(it.isEmpty()) null else it }?.let {
                        // MainSponsor and SecondarySponsor are mapped the same way; only the
                        // sectionType string passed on differs.
                        ContentSection(
                                title = title ?: String(),
                                items = it,
                                sectionType = type ?: String(),
                                style = StyleMapper.mapStyle(
                                        layout = ContentLayout.BY_LABEL[type] ?: ContentLayout.CONTENT,
                                        mediaType = MediaType.BY_LABEL[it.first().contentType] ?: MediaType.EBOOK
                                ).name,
                                subtitle = subtitle
                        )
                    }
            else if(type == "SecondarySponsor") sponsors
                        ?.filter { it != null }
                        ?.map { it?.toContentModel() }
                        ?.filter { it != null }?.map { it as ContentModel }
                        ?.let { if(it.isEmpty()) null else it }?.let {
                            ContentSection(
                                    title = title ?: String(),
                                    items = it,
                                    sectionType = type ?: String(),
                                    style = StyleMapper.mapStyle(
                                            layout = ContentLayout.BY_LABEL[type] ?: ContentLayout.CONTENT,
                                            mediaType = MediaType.BY_LABEL[it.first().contentType] ?: MediaType.EBOOK
                                    ).name,
                                    subtitle = subtitle
                            )
                        }
            else null
        }

    }

    /**
     * Content set entry; the JSON "uid" is read into id.
     */
    @Parcelize
    data class OverviewSets (
            @SerializedName("uid")
            var id: String?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("imagePath")
            var coverImage: String?
    ) : Parcelable {

        /**
         * The set id is stored as bannerValue. Any exception while building the model is printed
         * and turned into null, which mapSectionItem then filters out.
         */
        fun mapToContentModel(): ContentModel? {
            return runCatching {
                ContentModel(title = this.title,
                        coverImage = this.coverImage,
                        bannerValue = this.id)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }

    }

    /**
     * Promotional banner; the image URL is read from "imageUrl" or, if that key is absent,
     * "mobile".
     */
    @Parcelize
    data class Banner(
            @SerializedName("type")
            var type: String?,
            @SerializedName("value")
            var value: String?,
            @SerializedName("subValue")
            var subValue: String?,
            @SerializedName(value = "imageUrl", alternate = ["mobile"])
            var imageUrl: String?,
            @SerializedName(value = "licenseType")
            var licenseType: String?
    ) : Parcelable {

        /**
         * Only the image and license type go through the constructor. A thrown exception yields
         * null instead of propagating.
         */
        fun mapToContentModel(): ContentModel? {
            return runCatching {
                ContentModel(coverImage = this.imageUrl,
                        licenseType = this.licenseType).apply {
                    // Banner type, value and subValue are assigned after construction, inside the
                    // same runCatching, so a failure here also yields null.
                    bannerType = this@Banner.type
                    bannerValue = this@Banner.value
                    subValue = this@Banner.subValue
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }

}
