/*
 * Turns one library section, deserialized from JSON by Gson and passed between Android components
 * as a Parcelable, into a ContentSection for display. buildSection picks the item list named by
 * the section key, converts each entry through the nested toContentModel methods, and then chooses
 * a layout style. Each nested type maps one kind of entry to ContentModel. All of these
 * conversions catch any Throwable and return null, and the mapNotNull calls drop those nulls, so
 * one bad entry removes only itself. The fields are public vars, so callers can change them before
 * calling buildSection.
 */
package app.library

import android.os.Parcelable
import app.content.ContentLayout
import app.content.MediaType
import app.content.StyleMapper
import app.content.ContentSection
import app.content.StyleType
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LibrarySectionModel(
    @SerializedName("type")        var type: String?,
    @SerializedName("displayType") var displayType: String?,
    @SerializedName("sectionType") var sectionType: String?,
    @SerializedName("title")       var title: String?,
    @SerializedName("subtitle")    var subtitle: String?,
    @SerializedName("setType")     var setType: String?,
    @SerializedName("contentType") var contentType: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("category")    var categories: List<Category?>?,
    @SerializedName("sponsors")    var sponsors: List<Sponsor?>?,
    @SerializedName("contents")    var contents: List<Book?>?,
    @SerializedName("sets")        var sets: List<OverviewSets?>?,
    @SerializedName("publishers")  var publishers: List<Publisher?>?,
) : Parcelable {
    /**
     * Returns null when the key matches no branch, when the matched list is null, or when every
     * entry is null or fails to convert. For example, displayType "MainSponsor" with sponsors =
     * [null] gives an empty list and so null.
     */
    fun buildSection(): ContentSection<ContentModel>? {
        // ── 1. Resolve the effective section key ─────────────────────────────────
        //    `type` when it is set and not empty, otherwise `displayType`.
        val sectionKey = type?.ifEmpty { null } ?: displayType

        // ── 2. Convert the matching item list ─────────────────────────────────────
        val items: List<ContentModel>? = when (sectionKey) {
            // ── Content sets ─────────────────────────────────────────────────────
            "ContentSet" -> {
                // The converted items are changed in place after mapping, so ContentModel must
                // expose contentType and description as mutable properties. The section's
                // contentType later drives adapterMode, because it is copied onto the first item.
                sets?.mapNotNull { it?.toContentModel() }
                    ?.also { list ->
                        list.forEach { item ->
                            item.contentType = contentType
                            // The section-level setType is copied into each item's description
                            // field, replacing the null that OverviewSets.toContentModel leaves
                            // there.
                            item.description = setType
                        }
                    }
            }

            // ── Categories ───────────────────────────────────────────────────────
            "STYLE_CATEGORY_EBOOK", "Categories" -> {
                // Both keys read the same categories list. The section's contentType overwrites
                // the value on each item, and the category's own contentType field is never passed
                // on.
                categories?.mapNotNull { it?.toContentModel() }
                    ?.also { list ->
                        list.forEach { item ->
                            item.contentType = contentType
                        }
                    }
            }

            // ── Publishers ───────────────────────────────────────────────────────
            "STYLE_CIRCULAR_LOGO" -> {
                // Publisher items get no contentType here, so adapterMode falls back to EBOOK
                // unless ContentModel supplies a default of its own.
                publishers?.mapNotNull { it?.toContentModel() }
            }

            // ── All keys backed by the `contents` list ───────────────────────────
            "STYLE_EBOOK_COVER_TITLE",
            "STYLE_EBOOK_COVER_DETAILS",
            "STYLE_EBOOK_COVER",
            "STYLE_POPULAR_EBOOK",
            "STYLE_EBOOK_COVER_DUAL",
            "CategoryEbook",
            "BestSeller",
            "NewContent",
            "AllContent",
            "RentAbleContent" -> {
                // Book.toContentModel sets contentType to "ebook" when it is missing or empty, so
                // these items always carry a label for the adapterMode lookup.
                contents?.mapNotNull { it?.toContentModel() }
            }

            // ── Main Sponsors ────────────────────────────────────────────────────
            "MainSponsor" -> {
                // No section-level fields are copied onto sponsor items. Only the sponsor's own
                // fields reach ContentModel.
                sponsors?.mapNotNull { it?.toContentModel() }
            }

            // ── Secondary Sponsors produce no items ──────────────────────────────
            "SecondarySponsor" -> null

            // ── Unknown / null sectionKey ────────────────────────────────────────
            else -> null
        }

        // The empty check comes before items.first(), which would throw on an empty list.
        if (items.isNullOrEmpty()) return null

        // ── 3. Determine adapter mode from the first item ─────────────────────────
        val adapterMode = items.first().contentType?.let { MediaType.BY_LABEL[it] } ?: MediaType.EBOOK
        // Keys that already name a section style are kept; others are mapped to a layout name
        val styleNames = StyleType.values().map { it.name }
        // Reaching this point means sectionKey matched one of the string branches above, so it is
        // not null here.
        val resolvedType = if (sectionKey in styleNames) {
            // A key that equals a StyleType enum name exactly (the match is case-sensitive) is
            // passed through unchanged, without going through StyleMapper.
            sectionKey
        } else {
            // Other keys are looked up in ContentLayout.BY_LABEL and mapped for the adapterMode.
            // If the label is not in that map, the CONTENT layout is mapped instead, so
            // resolvedType is never null here.
            sectionKey?.let { ContentLayout.BY_LABEL[it] }
                ?.let { StyleMapper.mapStyle(it, adapterMode).name }
                ?: StyleMapper.mapStyle(ContentLayout.CONTENT, adapterMode).name  // vertical fallback
        }

        // style prefers a non-empty sectionType, then type, then "". For example, sectionType ""
        // with type null gives "".
        return ContentSection(
            title = title ?: "",
            items = items,
            style = sectionType?.ifEmpty { null } ?: type.orEmpty(),
            sectionType = resolvedType ?: "CONTENT",
            subtitle = subtitle,
        )
    }

    /**
     * A content set entry. Its JSON "uid" becomes contentId and its title becomes categoryName.
     */
    @Parcelize
    data class OverviewSets(
        @SerializedName("uid")
        var id: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("imagePath")
        var coverImage: String?,
    ) : Parcelable {
        /**
         * contentType and description are left unset here. buildSection fills both in afterwards
         * from the enclosing section.
         */
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    categoryName = title,
                    coverImage = coverImage,
                    contentId = id,
                )
            } catch (e: Throwable) {
                // The failure is only printed. The null that follows lets mapNotNull in
                // buildSection skip this entry.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * A category entry read from JSON. Its numeric catId is turned into a string when the entry is
     * converted.
     */
    @Parcelize
    data class Category(
        @SerializedName("catId")        var catId: Int? = null,
        @SerializedName("catIndex")     var catIndex: Int? = null,
        @SerializedName("catName")      var catName: String? = "",
        @SerializedName("coverImage")   var coverImage: String? = "",
        @SerializedName("status")       var status: Int? = null,
        @SerializedName("bgColor")      var bgColor: String? = null,
        @SerializedName("percentage")   var percentage: Double? = null,
        @SerializedName("categoryType") var categoryType: String? = null,
        @SerializedName("contentType")  var contentType: String? = null,
    ): Parcelable {

        /**
         * categoryType is stored as licenseType. A null catId stays null rather than becoming the
         * text "null".
         */
        fun toContentModel(): ContentModel? =
            try {
                ContentModel(
                    coverImage = coverImage,
                    categoryId = catId?.toString(),
                    categoryName = catName,
                    bgColor = bgColor,
                    licenseType = categoryType,
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
    }

    /**
     * Same shape as Category but with a String catId and without categoryType or contentType.
     * buildSection never reads it, and it has no conversion to ContentModel.
     */
    @Parcelize
    data class CategoryPrivate(
        @SerializedName("catId")        var catId: String? = null,
        @SerializedName("catIndex")     var catIndex: Int? = null,
        @SerializedName("catName")      var catName: String? = "",
        @SerializedName("coverImage")   var coverImage: String? = "",
        @SerializedName("status")       var status: Int? = null,
        @SerializedName("bgColor")      var bgColor: String? = null,
        @SerializedName("percentage")   var percentage: Double? = null,
    ): Parcelable

    /**
     * A sponsor entry. Only the "MainSponsor" key produces items from this list.
     */
    @Parcelize
    data class Sponsor(
        @SerializedName("sponsorUID")  var sponsorId: String? = null,
        @SerializedName("sponsorType") var sponsorType: String? = null,
        @SerializedName("name")        var name: String? = null,
        @SerializedName("email")       var email: String? = null,
        @SerializedName("coverImage")  var coverImage: String? = null,
        @SerializedName("phone")       var phone: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("status")      var status: Int? = 0,
    ) : Parcelable {
        /**
         * Copies every field except the raw JSON names one-for-one. name becomes title, and status
         * keeps its default of 0 when the constructor is called without it.
         */
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    coverImage = coverImage,
                    title = name,
                    description = description,
                    sponsorType = sponsorType,
                    sponsorId = sponsorId,
                    email = email,
                    phone = phone,
                    status = status,
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * The Kotlin names differ from the JSON keys: "uid", "name" and "profileImage" map to
     * publisherId, publisherName and publisherLogo.
     */
    @Parcelize
    data class Publisher(
        @SerializedName("uid")          var publisherId:   String? = null,
        @SerializedName("name")         var publisherName: String? = null,
        @SerializedName("profileImage") var publisherLogo: String? = null,
    ): Parcelable {
        /**
         * The logo is used as the cover image, so publisher items display through the same
         * coverImage field as the other kinds.
         */
        fun toContentModel(): ContentModel? =
            try {
                ContentModel(
                    coverImage = publisherLogo,
                    publisherId = publisherId,
                    publisherName = publisherName,
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
    }

    @Parcelize
    data class Book(
        @SerializedName("licenseType")      var licenseType: String? = "",
        @SerializedName("licenseUID")       var licenseId: String? = "",
        @SerializedName("channelName")      var channelName: String? = null,
        @SerializedName("description")      var description: String? = null,
        @SerializedName("contentType")      var contentType: String? = null,
        @SerializedName("contentUID")       var contentId: String? = null,
        @SerializedName("pageCount")        var pageCount: Int? = 0,
        @SerializedName("fileType")         var fileType: String? = null,
        @SerializedName("fileSize")         var fileSize: Double? = 0.0,
        @SerializedName("status")           var status: Int? = 0,
        @SerializedName("title")            var title: String? = null,
        @SerializedName("coverImageWebp")   var coverImageWebp: String? = null,
        @SerializedName("coverImage")       var coverImage: String? = null,
        @SerializedName("subcatName")       var subcategoryName: String? = null,
        @SerializedName("subcatId")         var subcategoryId: Int? = 0,
        @SerializedName("catName")          var categoryName: String? = null,
        @SerializedName("catId")            var categoryId: Int? = 0,
        @SerializedName("publisherName")    var publisherName: String? = null,
        @SerializedName("authorName", alternate = ["writerName"])
        var authorName: String? = null,
        @SerializedName("creatorUID")       var creatorId: String? = null,
        @SerializedName("writerID")         var writerId: Int? = 0,
        @SerializedName("remainConcurrent") var remainConcurrent: Int? = 0,
        @SerializedName("concurrentInPool") var concurrentInPool: List<ConcurrentRenter>? = null,
        @SerializedName("concurrent")       var concurrent: Int? = null,
        @SerializedName("rentTimeLimit")    var rentTimeLimit: Long? = 0,
        @SerializedName("rentalStatus")     var rentalStatus: String? = null,
        @SerializedName("rentalPeriod")     var rentalPeriod: Long? = 0,
        @SerializedName("totalRent")        var totalRent: Int? = 0,
        @SerializedName("waitingAmount", alternate = ["waiting"])
        var waitingAmount: Int? = 0,
        @SerializedName("waitingQueue")     var waitingQueue: Int? = 0,
        @SerializedName("registerDate")     var registerDate: Long? = 0,
        @SerializedName("expireDate")       var expireDate: Long? = 0,
        @SerializedName("returnDate")       var returnDate: Long? = 0,
        @SerializedName("startDate")        var startDate: Long? = 0,
        @SerializedName("sortKey")          var sortKey: String? = "",
        @SerializedName("memberUID")        var memberId: String? = null,
        @SerializedName("clientUID")        var clientId: String? = null,
        @SerializedName("bgColor")          var bgColor: String? = null,
        @SerializedName("qrCode")           var qrCode: String? = null,
        @SerializedName("relatedEbooks", alternate = ["relatedContents"])
        var relatedEbooks: List<Book?>? = null,
        val subcategoryIdStr: String? = null,
        val categoryIdStr: String? = null,
        val writerIdStr: String? = null
    ) : Parcelable {

        // For the ids, the Int value wins when it is not null, and the *Str fallback is used only
        // when it is null. For the cover, "a.JPG" is kept because the check ignores case, while
        // "a.webp" is replaced by coverImageWebp, or by "" if that is null. Related entries are
        // converted recursively, and any that fail are dropped. Fields such as sortKey, memberId,
        // clientId, concurrentInPool, status and the dates other than expireDate are not carried
        // over.
        fun toContentModel(): ContentModel? {
            return try {
                ContentModel(
                    contentId = contentId,
                    contentType = contentType?.ifEmpty { null } ?: "ebook",
                    authorName = authorName,
                    writerId = writerId?.toString() ?: writerIdStr,
                    // Only PNG/JPEG covers are used directly; otherwise the WebP cover
                    coverImage = coverImage?.takeIf { it.endsWith(".png", true)  || it.endsWith(".jpg", true) || it.endsWith(".jpeg", true) } ?: (coverImageWebp ?: ""),
                    expireDate = expireDate,
                    categoryId = categoryId?.toString() ?: categoryIdStr,
                    categoryName = categoryName,
                    subcategoryId = subcategoryId?.toString() ?: subcategoryIdStr,
                    subcategoryName = subcategoryName,
                    waitingAmount = waitingAmount,
                    rentalStatus = rentalStatus,
                    waitingQueue = waitingQueue,
                    creatorId = creatorId,
                    fileType = fileType,
                    fileSize = fileSize,
                    title = title,
                    description = description,
                    publisherName = publisherName,
                    remainConcurrent = remainConcurrent,
                    concurrent = concurrent,
                    pageCount = pageCount,
                    totalRent = totalRent,
                    channelName = channelName,
                    licenseId = licenseId,
                    licenseType = licenseType,
                    rentalPeriod = rentalPeriod,
                    relatedContents = relatedEbooks?.mapNotNull { it?.toContentModel() },
                    bgColor = bgColor,
                    qrCode = qrCode,
                )
            } catch (e: Throwable) {
                // A failure anywhere in this call, including in a nested related entry, drops this
                // whole entry.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * One entry of Book.concurrentInPool. It stays on Book and is not copied into ContentModel.
     */
    @Parcelize
    data class ConcurrentRenter(
        @SerializedName("displayName")
        var displayName: String? = null,
        @SerializedName("concurrent")
        var concurrent: Int? = 0,
        @SerializedName("clientUID")
        var clientId: String? = null,
    ) : Parcelable
}
