/*
 * Parses the library home response and turns its segments, banners and subscription sets into the
 * shared ContentModel and ContentSection types. The wrapper holds a Data with two mutable lists:
 * banners and home segments. Data.trimData shortens each segment's lists in place.
 * Home.mapSectionItem then converts one segment's books through BibBooksModel.mapToContentModel
 * into a styled section. Each of the three mapToContentModel methods catches any Throwable and
 * returns null. trimData rewrites the lists that mapSectionItem reads, so it has to run first for
 * its caps to show in the sections.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import app.content.ContentLayout
import app.content.ContentType
import app.content.MediaType
import app.content.StyleMapper
import json.JsonKey
import app.content.ContentSection
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize
import kotlin.math.min

/**
 * Top-level wrapper; every field defaults to null except status, which defaults to false, so an
 * instance built without arguments reads as a failed response with no data.
 */
@Parcelize
data class ListBibHomeResponseModel(

    @field:JsonKey("errorCode")
    var errorCode: String? = null,

    @field:JsonKey("message")
    var message: String? = null,

    @field:JsonKey(value = "status")
    var status: Boolean? = false,

    @field:JsonKey("data")
    var data: Data? = null,
) : Parcelable {
    /**
     * One home-screen segment. mapSectionItem reads only segmentContents, title, description,
     * segmentType and displayType; categories is changed only by trimData, and subscriptions and
     * setType are not read in this file.
     */
    @Parcelize
    data class Home(
        @field:JsonKey("category")
        var categories: List<ListCategoriesResponseModel.Data.Category?>?,

        @field:JsonKey("title")
        var title: String?,

        @field:JsonKey("description")
        var description: String?,

        @field:JsonKey("segmentType")
        var segmentType: String?,

        @field:JsonKey("displayType")
        var displayType: String?,

        @field:JsonKey("segmentContents")
        var segmentContents: List<BibBooksModel?>?,

        @field:JsonKey("subscriptions")
        var subscriptions: List<OverviewSets>?,

        @field:JsonKey("subscriptionType")
        var setType: String?,

        ) : Parcelable {

        /**
         * Builds a section from this segment's books, or returns null when none of them map;
         * defaultType becomes the section's licenseType when given.
         */
        fun mapSectionItem(
            defaultType: String?,
        ): ContentSection<ContentModel>? {
            val sectionItems = mutableListOf<ContentModel>()
            // Null entries and books whose mapping returned null are skipped, so sectionItems can
            // be shorter than segmentContents.
            segmentContents?.forEach {
                it?.mapToContentModel()?.let { content ->
                    sectionItems.add(content)
                }
            }
            // A null list, an empty list or a list of only failed items all produce no section, so
            // callers must handle null.
            return if (sectionItems.isNotEmpty()) {

                // The media format of the whole section comes from the first item alone;
                // BIBLIOGRAPHY is used when that item's contentType is null or is not a key of
                // MediaType.BY_LABEL.
                val mediaFormat =
                    sectionItems.first().contentType?.let { MediaType.BY_LABEL[it] }
                        ?: MediaType.BIBLIOGRAPHY

                // displayType is looked up as a label; an absent or unknown value gives CONTENT,
                // so a label missing from ContentLayout.BY_LABEL is silently styled as plain
                // content.
                val contentLayout =
                    displayType?.let { ContentLayout.BY_LABEL[it] }
                        ?: ContentLayout.CONTENT

                // segmentType is looked up in ContentType.codeMap, falling back to CategoryContent
                // when it is absent or not a key.
                val contentType =
                    segmentType?.let { ContentType.codeMap[it] } ?: ContentType.CategoryContent

                // style and sectionType are the enum names StyleMapper returns for the resolved
                // layout or type paired with the media format. The title is never null, and
                // licenseType falls back to upper-case "BIBLIOGRAPHY", unlike the "Bibliography"
                // default each book carries.
                ContentSection(
                    title = title ?: "",
                    items = sectionItems,
                    style = StyleMapper.mapStyle(contentLayout, mediaFormat).name,
                    sectionType = StyleMapper.mapContentType(contentType, mediaFormat).name,
                    subtitle = description,
                    licenseType = defaultType ?: "BIBLIOGRAPHY"
                )
            } else {
                null
            }
        }
    }


    /**
     * A banner entry; bannerType is also read from the key "type".
     */
    @Parcelize
    data class Banners(
        @field:JsonKey(value = "bannerType", alternate = ["type"])
        var bannerType: String?,
        @field:JsonKey("value")
        var value: String?,
        @field:JsonKey("imageUrl")
        var imageUrl: String?,

        @field:JsonKey("licenseType")
        var licenseType: String?,

        @field:JsonKey("subValue")
        var subValue: String?,
    ) : Parcelable {
        /**
         * Copies banner fields across unchanged, with value going to bannerValue and subValue to
         * downloadPath; nothing is defaulted, so null fields stay null.
         */
        fun mapToContentModel(): ContentModel? {
            return try {
                val bannerType = this@Banners.bannerType
                val thumbnail = imageUrl
                val value = this@Banners.value
                val licenseType = this@Banners.licenseType
                val downloadPath = this@Banners.subValue
                ContentModel(
                    thumbnail = thumbnail,
                    licenseType = licenseType,
                    downloadPath = downloadPath,
                    bannerValue = value,
                    bannerType = bannerType
                )
            } catch (e: Throwable) {
                // Any Throwable from building the model is printed and turned into null, so
                // callers must handle null.
                e.printStackTrace()
                return null
            }

        }
    }

    /**
     * Payload of the response; both lists are mutable and shared with the Home objects that
     * trimData edits in place.
     */
    @Parcelize
    data class Data(
        @field:JsonKey("banners")
        var banners: MutableList<Banners>?,

        @field:JsonKey("home")
        var home: MutableList<Home>?,
    ) : Parcelable {

        /**
         * Caps list lengths per segment in place and returns nothing. Segments with a null
         * displayType are left alone. CategoryHomepage keeps 8 categories and
         * EbookWithTitleAndDetail keeps 5 contents. Segments with segmentType Publisher or
         * Popular, or displayType FourEbook, are untouched; every other segment keeps 8 contents.
         * Example: a segment with displayType "Grid" and 12 contents is cut to min(8, 12) = 8,
         * while one with 3 keeps all 3.
         */
        fun trimData() {

            this.home?.forEach {
                if (it.displayType != null) {
                    // displayType is tested before segmentType, so a "Popular" segment whose
                    // displayType is CategoryHomepage or EbookWithTitleAndDetail is still trimmed.
                    if (it.displayType == "CategoryHomepage") {
                        // subList returns a view over the first elements of the existing list, not
                        // a new copy. A segment with 12 categories ends up showing 8.
                        it.categories =  it.categories?.subList(
                            0, min(8, it.categories?.size ?: 0)
                        )
                    } else if (it.displayType == "EbookWithTitleAndDetail") {

                        // Detail rows are capped at 5 contents, so 9 books become min(5, 9) = 5.
                        it.segmentContents =  it.segmentContents?.subList(
                                0, min(5, it.segmentContents?.size ?: 0)
                            )
                    } else if (it.segmentType == "Publisher" || it.displayType == "FourEbook" || it.segmentType == "Popular") {
                        //  continue to next items
                        return@forEach
                    } else {
                        // Default cap for any other segment with a displayType: at most 8
                        // contents.
                        it.segmentContents =  it.segmentContents?.subList(
                                0, min(8, it.segmentContents?.size ?: 0)
                            )
                    }
                }
            }

        }
    }

    @Parcelize
    data class Tags(
        @field:JsonKey(value = "tag")
        val tag: String?,

        @field:JsonKey(value = "uid")
        val uid: String?,
    ) : Parcelable

    /**
     * A subscription set listed inside a Home segment; its JSON keys differ from its property
     * names, such as uid for id and imagePath for coverImage.
     */
    @Parcelize
    data class OverviewSets(
        @field:JsonKey(value = "uid")
        var id: String?,
        @field:JsonKey(value = "title")
        var title: String?,
        @field:JsonKey(value = "imagePath")
        var coverImage: String?,
        @field:JsonKey(value = "subscriptionType")
        var setType: String?,
    ) : Parcelable {
        /**
         * Maps id to setId, title to categoryName and coverImage to thumbnail; a failure is
         * printed and returns null.
         */
        fun mapToContentModel(): ContentModel? {
            return try {
                ContentModel(
                    setId = this.id,
                    categoryName = this.title,
                    thumbnail = this.coverImage,
                    setType = this.setType,
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                return null
            }

        }
    }


    /**
     * One book or category entry of a segment. Several properties accept alternate keys: title
     * also reads "name", categoryUID also reads "uid", and coverImage also reads "imageUrl" or
     * "frontCover".
     */
    @Parcelize
    data class BibBooksModel(
        @field:JsonKey(value = "clientUID")
        var clientUID: String?,

        @field:JsonKey(value = "contentUID")
        var contentUID: String?,

        @field:JsonKey(value = "title", alternate = ["name"])
        var title: String?,

        @field:JsonKey(value = "categoryUID", alternate = ["uid"])
        var categoryUID: String?,

        @field:JsonKey(value = "categoryName")
        var categoryName: String?,

        @field:JsonKey(value = "subcategoryUID")
        var subcategoryUID: String?,

        @field:JsonKey(value = "subcategoryName")
        var subcategoryName: String?,

        @field:JsonKey(value = "writerUID")
        var writerUID: String?,

        @field:JsonKey(value = "writerName")
        var writerName: String?,

        @field:JsonKey(value = "publisherUID")
        var publisherUID: String?,

        @field:JsonKey(value = "publisherName")
        var publisherName: String?,

        @field:JsonKey(value = "coverImage", alternate = ["imageUrl", "frontCover"])
        var coverImage: String?,

        @field:JsonKey(value = "coverImageWebp")
        var coverImageWebp: String?,

        @field:JsonKey(value = "frontCoverWebp")
        var frontCoverWebp: String?,

        @field:JsonKey(value = "backCover")
        var backCover: String?,

        @field:JsonKey(value = "backCoverWebp")
        var backCoverWebp: String?,

        @field:JsonKey(value = "insertDate")
        var insertDate: Long?,

        @field:JsonKey(value = "updatedDate")
        var updatedDate: Long?,

        @field:JsonKey(value = "publicationDate")
        var publicationDate: String?,

        @field:JsonKey(value = "description")
        var description: String?,

        @field:JsonKey(value = "bookAmount")
        var bookAmount: Long?,

        @field:JsonKey(value = "tags")
        var tags: MutableList<ContentModel.Tags>?,

        @field:JsonKey(value = "licenseType")
        var licenseType: String? = "Bibliography",

        @field:JsonKey(value = "fileType")
        var fileType: String?,

        @field:JsonKey(value = "fileSize")
        var fileSize: Double?,

        @field:JsonKey(value = "remainConcurrent")
        var remainConcurrent: Int?,

        @field:JsonKey(value = "concurrent")
        var concurrent: Int?,

        @field:JsonKey(value = "pageCount")
        var pageCount: Int?,

        @field:JsonKey(value = "waitingAmount")
        var waitingAmount: Int?,

        @field:JsonKey(value = "waitingQueue")
        var waitingQueue: Int?,

        @field:JsonKey(value = "totalRent")
        var totalRent: Int?,

        @field:JsonKey(value = "status")
        var status: Int?,

        @field:JsonKey(value = "isbn")
        var isbn: String?,

        @field:JsonKey(value = "totalBooking")
        var totalBooking: Int?,

        @field:JsonKey(value = "dewey")
        var dewey: String?,

        @field:JsonKey(value = "callNumber")
        var callNumber : String?,

        @field:JsonKey(value = "onShelf")
        var onShelf: Boolean?,

        @field:JsonKey(value = "extendTimeLimit")
        var extendTimeLimit: Int?,

        @field:JsonKey(value = "extendTimeAmount")
        var extendTimeAmount: Int?,

        @field:JsonKey(value = "bibliographyUID")
        var bibliographyUID: String?,

        @field:JsonKey(value = "startDate")
        var startDate: Long?,

        @field:JsonKey(value = "expireDate")
        var expireDate: Long?,

        @field:JsonKey(value = "rentalPeriod")
        var rentalPeriod: Long?,

        @field:JsonKey(value = "anonymousRentalPeriod")
        var anonymousRentalPeriod: Long?,

        @field:JsonKey(value = "value")
        var getValue: String?,

        @field:JsonKey(value = "contentType")
        var contentType: String?,

        @field:JsonKey(value = "rentalStatus")
        var rentalStatus: String?,

        @field:JsonKey(value = "sponsorUID")
        var sponsorUID: String?,

        @field:JsonKey(value = "subscriptionType")
        var setType: String?,

        @field:JsonKey(value = "relatedContents")
        var relatedContents: MutableList<ContentModel>? = null,

        @field:JsonKey(value = "bibliographyType")
        var bibliographyType: String? = null,

        @field:JsonKey(value = "borrowStatus")
        var borrowStatus: String? = null,

        @field:JsonKey(value = "deweyType")
        var deweyType: String? = null,

        @field:JsonKey(value = "deweyName")
        var deweyName: String? = null,

        @field:JsonKey(value = "deweyNumber")
        var deweyNumber: String? = null,

        @field:JsonKey(value = "covers")
        var covers: MutableList<String>? = null,

        @field:JsonKey(value = "deweyColor")
        var deweyColor: String? = null,

        @field:JsonKey(value = "volume")
        var volume: Number? = null,

        @field:JsonKey(value = "iconImage")
        var iconImage: String? = null,


        ) : Parcelable {
        // Prefers a png/jpg/jpeg cover, falling back to the webp cover
        private val ebookCoverImage: String?
            get() {
                // The extension check ignores case, so "cover.JPG" is kept. "cover.webp" falls
                // through to coverImageWebp, and if both are null the result is "", so the
                // thumbnail is never null.
                return this.coverImage?.takeIf { image ->
                    image.endsWith(".png", true)
                            || image.endsWith(".jpg", true)
                            || image.endsWith(".jpeg", true)
                } ?: coverImageWebp ?: ""
            }

        // Flattens the book into a ContentModel with a few fallbacks. categoryName falls back to
        // title, licenseType to "Bibliography" and contentType to "bibliography", so
        // mapSectionItem always gets a non-null contentType to look up.
        fun mapToContentModel(): ContentModel? {
            return try {
                // tags are reduced to their tag strings. setId is copied from categoryUID only
                // when setType is non-null, so a subscription entry reuses its category id as its
                // set id. volume goes through toString, so a Double 3.0 becomes "3.0".
                ContentModel(
                    contentId = this.contentUID,
                    title = this.title,
                    categoryId = this.categoryUID,
                    categoryName = this.categoryName ?: this.title,
                    subcategoryId = this.subcategoryUID,
                    subcategoryName = this.subcategoryName,
                    writerId = this.writerUID,
                    authorName = this.writerName,
                    publisherId = this.publisherUID,
                    publisherName = this.publisherName,
                    thumbnail = ebookCoverImage,
                    description = this.description,
                    tags = this.tags?.map { it.tag }?.toMutableList(),
                    licenseType = this.licenseType ?: "Bibliography",
                    fileType = this.fileType,
                    fileSize = this.fileSize,
                    remainConcurrent = this.remainConcurrent,
                    concurrent = this.concurrent,
                    pageCount = this.pageCount,
                    rentalPeriod = this.rentalPeriod,
                    expireDate = this.expireDate,
                    totalRent = this.totalRent,
                    isbn = this.isbn,
                    dewey = this.dewey,
                    bannerValue = this.getValue,
                    contentType = this.contentType ?: "bibliography",
                    rentalStatus = this.rentalStatus,
                    sponsorId = this.sponsorUID,
                    setType = this.setType,
                    setId = if (this.setType == null) null else this.categoryUID,
                    relatedContents = this.relatedContents,
                    frontCoverWebp = this.frontCoverWebp,
                    backCover = this.backCover,
                    backCoverWebp = this.backCoverWebp,
                    insertDate = this.insertDate,
                    updatedDate = this.updatedDate,
                    totalBooking = this.totalBooking,
                    callNumber = this.callNumber,
                    onShelf = this.onShelf,
                    extendTimeLimit = this.extendTimeLimit,
                    extendTimeAmount = this.extendTimeAmount,
                    bibliographyUID = this.bibliographyUID,
                    bibliographyType = this.bibliographyType,
                    bookAmount = this.bookAmount,
                    borrowStatus = this.borrowStatus,
                    deweyType = this.deweyType,
                    deweyName = this.deweyName,
                    deweyNumber = this.deweyNumber,
                    covers = this.covers,
                    deweyColor = this.deweyColor,
                    volume = this.volume?.toString(),
                    iconImage = this.iconImage,
                    waitingAmount = this.waitingAmount,
                    waitingQueue = this.waitingQueue,
                    status = this.status,
                )
            } catch (e: Throwable) {
                // A failure while building is printed and returns null, which mapSectionItem then
                // drops from the section.
                e.printStackTrace()
                return null
            }

        }
    }
}
