package com.telvatix.components.android.model

import android.os.Parcelable
import app.category.CategoryItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import serialization.JsonKey

/**
 * The content item the backend sends in every list, home section, detail and licence answer
 * (e-books, magazines, audio, video, podcasts, bibliography items, equipment, sponsors, sets).
 * Every field may be absent, so each defaults to null and the item can be built from any subset.
 */
@Parcelize
data class ContentModel(
    @JsonKey("contentUID")
    var contentId: String? = null,
    @JsonKey("licenseUID")
    var licenseId: String? = null,
    @JsonKey("title")
    var title: String? = null,
    @JsonKey("description")
    var description: String? = null,
    @JsonKey("coverImage")
    var coverImage: String? = null,
    @JsonKey("coverImageWebp")
    var coverImageWebp: String? = null,
    @JsonKey("writerUID")
    var writerId: String? = null,
    @JsonKey("authorName", alternate = ["writerName"])
    var authorName: String? = null,
    @JsonKey("publisherUID")
    var publisherId: String? = null,
    @JsonKey("publisherName")
    var publisherName: String? = null,
    @JsonKey("licenseType")
    var licenseType: String? = null,
    @JsonKey("contentType")
    var contentType: String? = null,
    @JsonKey("catId", alternate = ["categoryUID"])
    var categoryId: String? = null,
    @JsonKey("subcatId", alternate = ["subcategoryUID"])
    var subcategoryId: String? = null,
    @JsonKey("catName", alternate = ["categoryName"])
    var categoryName: String? = null,
    @JsonKey("rating")
    var rating: Double? = null,
    @JsonKey("fileType")
    var fileType: String? = null,
    @JsonKey("clientUID")
    var clientId: String? = null,
    @JsonKey("fileSize")
    var fileSize: Double? = null,
    @JsonKey("pageCount")
    var pageCount: Int? = null,
    @JsonKey("status")
    var status: Int? = null,
    @JsonKey("rentalPeriod")
    var rentalPeriod: Long? = null,
    @JsonKey("remainConcurrent")
    var remainConcurrent: Int? = null,
    @JsonKey("waitingAmount")
    var waitingAmount: Int? = null,
    @JsonKey("waitingQueue")
    var waitingQueue: Int? = null,
    @JsonKey("totalRent")
    var totalRent: Int? = null,
    @JsonKey("startDate")
    var startDate: Long? = null,
    @JsonKey("expireDate")
    var expireDate: Long? = null,
    @JsonKey("subcatName", alternate = ["subcategoryName"])
    var subcategoryName: String? = null,
    @JsonKey("concurrent")
    var concurrent: Int? = null,
    @JsonKey("rentalStatus")
    var rentalStatus: String? = null,
    @JsonKey("uploadDate")
    var uploadDate: Long? = null,
    @JsonKey("insertDate")
    var insertDate: Long? = null,
    @JsonKey("updatedDate")
    var updatedDate: Long? = null,
    @JsonKey("tags")
    var tags: MutableList<String?>? = null,
    @JsonKey("relatedContents")
    var relatedContents: List<ContentModel>? = null,
    /** A title's creator is its publisher: a model built with only publisherId (the home and bib mappings) has it here too. */
    @JsonKey("creatorUID")
    var creatorId: String? = publisherId,
    @JsonKey("channelName")
    var channelName: String? = null,
    @JsonKey("episodeAmount")
    var episodeAmount: Int? = null,
    @JsonKey("duration")
    var duration: String? = null,
    @JsonKey("episodes")
    var episodes: List<EpisodeModel>? = null,
    @JsonKey("playlist")
    var playlist: String? = null,
    @JsonKey("view")
    var view: Int? = null,
    @JsonKey("language")
    var language: String? = null,
    @JsonKey("bannerType")
    var bannerType: String? = null,
    @JsonKey("value")
    var bannerValue: String? = null,
    @JsonKey("subValue")
    var subValue: String? = null,
    @JsonKey("imageUrl")
    var imageUrl: String? = null,
    @JsonKey("bgColor")
    var bgColor: String? = null,
    @JsonKey("iconImage")
    var iconImage: String? = null,
    @JsonKey("setUID")
    var setId: String? = null,
    @JsonKey("subscriptionType")
    var setType: String? = null,
    @JsonKey("sponsorUID")
    var sponsorId: String? = null,
    @JsonKey("sponsorType")
    var sponsorType: String? = null,
    @JsonKey("email")
    var email: String? = null,
    @JsonKey("phone")
    var phone: String? = null,
    @JsonKey("qrCode")
    var qrCode: String? = null,
    @JsonKey("isbn")
    var isbn: String? = null,
    @JsonKey("callNumber")
    var callNumber: String? = null,
    @JsonKey("dewey")
    var dewey: String? = null,
    @JsonKey("deweyType")
    var deweyType: String? = null,
    @JsonKey("deweyName")
    var deweyName: String? = null,
    @JsonKey("deweyNumber")
    var deweyNumber: String? = null,
    @JsonKey("deweyColor")
    var deweyColor: String? = null,
    @JsonKey("bibliographyUID")
    var bibliographyUID: String? = null,
    @JsonKey("bibliographyType")
    var bibliographyType: String? = null,
    @JsonKey("borrowStatus")
    var borrowStatus: String? = null,
    @JsonKey("onShelf")
    var onShelf: Boolean? = null,
    @JsonKey("totalBooking")
    var totalBooking: Int? = null,
    @JsonKey("bookAmount")
    var bookAmount: Long? = null,
    @JsonKey("extendTimeLimit")
    var extendTimeLimit: Int? = null,
    @JsonKey("extendTimeAmount")
    var extendTimeAmount: Int? = null,
    /** Physical loans: the fine in baht, days overdue, and the return and extension dates (seconds). */
    @JsonKey("fine")
    var fine: Int? = null,
    @JsonKey("overDueDay")
    var overDueDay: Int? = null,
    @JsonKey("returnDate")
    var returnDate: Long? = null,
    @JsonKey("extendDate")
    var extendDate: Long? = null,
    @JsonKey("startExtendDate")
    var startExtendDate: Long? = null,
    /** Days the member has to pick up a booked item. */
    @JsonKey("periodPickup")
    var periodPickup: Int? = null,
    /** When a booked item is expected to be ready for pickup (seconds). */
    @JsonKey("expectedDate")
    var expectedDate: Long? = null,
    /** The booking a waiting-list entry stands for. */
    @JsonKey("bookId")
    var bookId: String? = null,
    @JsonKey("locationUID")
    var locationUID: String? = null,
    @JsonKey("locationName")
    var locationName: String? = null,
    /** How many times the item was rented, shown on the details screen. */
    @JsonKey("rentHistory")
    var rentHistory: Int? = null,
    @JsonKey("maxConcurrent")
    var maxConcurrent: Int? = null,
    @JsonKey("followStatus")
    var followStatus: Boolean? = null,
    @JsonKey("isDisableBooking")
    var isDisableBooking: Boolean? = null,
    /** Whether the member already holds a sample licence of this item. */
    @JsonKey("licenseSampleStatus")
    var licenseSampleStatus: Boolean? = null,
    /** The tags as the backend sends them: objects with "uid" and "tag". */
    @JsonKey("tagList")
    var tagList: @RawValue List<Any?>? = null,
    @JsonKey("concurrentInPool")
    var concurrentInPool: List<ConcurrentPool>? = null,
    /** A podcast's or audiobook's free sample, played before its episodes. */
    @JsonKey("sampleChapter")
    var sampleChapter: EpisodeModel? = null,
    @JsonKey("volume")
    var volume: String? = null,
    @JsonKey("covers")
    var covers: MutableList<String>? = null,
    @JsonKey("coverImages")
    var coverImages: List<CoverImages>? = null,
    @JsonKey("frontCoverWebp")
    var frontCoverWebp: String? = null,
    @JsonKey("backCover")
    var backCover: String? = null,
    @JsonKey("backCoverWebp")
    var backCoverWebp: String? = null,
    @JsonKey("itemList")
    var itemList: List<ItemList>? = null,
    @JsonKey("marc")
    var marc: List<Marc?>? = null,
    @JsonKey("sortKey")
    var sortKey: String? = null,
    @JsonKey("downloadPath")
    var downloadPath: String? = null,
    @JsonKey("fileName")
    var fileName: String? = null,
    @JsonKey("thumbnail")
    var thumbnail: String? = null,
    @JsonKey("coverUrl")
    var coverUrl: String? = null,
    @JsonKey("amount")
    var amount: Int? = null,
    /** Whether the member has voted for this item in its poll; the poll routes send it per item. */
    @JsonKey("isVoted")
    var isVoted: Boolean? = null,
    /** The catalog poll this item was listed under; set by the app after loading the poll's page. */
    var catalogId: String? = null,
    /** Playing time of an audio or video item, as the list rows format it. */
    @JsonKey("mediaLength")
    var mediaLength: Long? = null,
    /** Whether the member has marked this item as a favourite. */
    @JsonKey("isFavorite")
    var isFavorite: Boolean? = null,
    /** Reading progress from 0 to 1, as the shelf rows show it. */
    @JsonKey("progression")
    var progression: Float = 0f,
    /** When the file was downloaded to this device; zero or null when it is not. */
    @JsonKey("downloadTimestamp")
    var downloadTimestamp: Long? = null,
    /** The second line a banner overlay shows under the title. */
    @JsonKey("subtitle")
    var subtitle: String? = null,
    /** The lent copy of a borrowed bibliography item (the shelf's long-press acts on it). */
    @JsonKey("itemUID")
    var itemId: String? = null,
    /** The record a borrowed item or equipment loan refers to (the shelf's long-press acts on it). */
    @JsonKey("referenceUID")
    var referenceId: String? = null,
    /** The code on a physical item's label (bibliography copy or equipment), as the scan routes use it. */
    @JsonKey("itemCode")
    var itemCode: String? = null
) : Parcelable {

    /** An equipment item's barcode: the same code as itemCode. */
    val barcode: String?
        get() = itemCode

    /** A timestamp of zero or less counts as not downloaded, as for a stored licence. */
    fun hasDownloadTimestamp(): Boolean = (downloadTimestamp ?: 0L) > 0L

    /** The same test, as the shelf rows read it. */
    val hasDownloadTimestamp: Boolean
        get() = hasDownloadTimestamp()

    /** The display name of a sponsor or of a search-result tag. */
    @JsonKey("name")
    @IgnoredOnParcel
    var name: String? = null

    /** The writer's name, as several screens read it (the JSON sends it as authorName or writerName). */
    val author: String?
        get() = authorName
    val writerName: String?
        get() = authorName

    /** The writer of a private-library item: the private routes send it as authorName too (store/private/authors?writerName). */
    val privateWriterName: String?
        get() = authorName

    /** A private-library item has no publisher record; its creator (creatorUID, store/private/creators/{creatorId}) stands for it. */
    val privatePublisherId: String?
        get() = creatorId

    /** The classification number of a bibliography item, as store/bibliography/classification takes it (deweyNumber). */
    val llc2: String?
        get() = deweyNumber

    /** The title without surrounding blanks, as list rows and cover placeholders show it. */
    val trimmedTitle: String?
        get() = title?.trim()

    /** contentId, under its backend key, as some screens read it. */
    val contentUID: String?
        get() = contentId

    /** One copy of a physical item at a branch. */
    @Parcelize
    data class ItemList(
        @JsonKey("itemCode")
        var itemCode: String? = null,
        @JsonKey("callNumber")
        var callNumber: String? = null,
        @JsonKey("itemStatus")
        var itemStatus: String? = null,
        @JsonKey("locationName")
        var locationName: String? = null
    ) : Parcelable

    /** One MARC field of a bibliography record: tag, the two indicators and its subfield text. */
    @Parcelize
    data class Marc(
        @JsonKey("tag")
        var tag: String? = null,
        @JsonKey("ind1")
        var ind1: String? = null,
        @JsonKey("ind2")
        var ind2: String? = null,
        @JsonKey("subfield")
        var subfield: String? = null
    ) : Parcelable

    /** The copies a library pool lends of this item. */
    @Parcelize
    data class ConcurrentPool(
        @JsonKey("displayName")
        var displayName: String? = null,
        @JsonKey("concurrent")
        var concurrent: Int? = null,
        @JsonKey("clientUID")
        var clientId: String? = null
    ) : Parcelable

    @Parcelize
    data class CoverImages(
        @JsonKey("image")
        var image: String? = null,
        @JsonKey("imageWebp")
        var imageWebp: String? = null
    ) : Parcelable

    @Parcelize
    data class Tags(
        @JsonKey("tag")
        val tag: String?,
        @JsonKey("uid")
        val uid: String?
    ) : Parcelable

    /** This item as a section tile; null when it has neither a title nor a cover to show. */
    fun toCoverInfo(): CategoryItem? = toCoverInfo(this)

    companion object {
        /**
         * The tile of a category, subcategory or set item: its title, cover, colour, content and
         * licence type and the ids that open it.
         */
        @JvmStatic
        fun toCoverInfo(item: ContentModel): CategoryItem? {
            // A category or set carries its name as categoryName, not title.
            val title = item.title ?: item.categoryName
            if (title == null && item.coverImage == null) return null
            return CategoryItem(
                title = title,
                imageUrl = item.coverImage,
                color = item.bgColor,
                type = item.contentType,
                licenseType = item.licenseType,
                categoryUid = item.categoryId,
                subcategoryId = item.subcategoryId,
                setUid = item.setId,
                clientUid = item.clientId,
            )
        }
    }
}
