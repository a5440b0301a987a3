package app.library

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The kiosk's private dashboard (GET kiosk/dashboard/private): the library's own page for a
 * period, with what its members read and borrow.
 */
@Parcelize
data class ClientPageData(
    @SerializedName("period") val period: String? = null,
    @SerializedName("pages") val pages: Page? = null,
) : Parcelable {

    /** The page of one period: its contents and the loans running in it. */
    @Parcelize
    data class Page(
        @SerializedName("contentType") val contentType: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("contents") val contents: List<ContentItem>? = null,
        @SerializedName("loans") val loans: List<LoanItem>? = null,
    ) : Parcelable

    /** A content with its reading figures, as the book lists show it. */
    @Parcelize
    data class ContentItem(
        @SerializedName("contentUID") val contentUid: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("authorName") val author: String? = null,
        @SerializedName("coverImage") val coverUrl: String? = null,
        @SerializedName("imagePath") val thumbnail: String? = null,
        @SerializedName("catName") val category: String? = null,
        @SerializedName("subcatName") val subCategory: String? = null,
        @SerializedName("readTime") val readTime: Long? = null,
    ) : Parcelable {
        /** True when there is no thumbnail to show, so the list falls back to the cover. */
        val missingThumbnail: Boolean get() = thumbnail.isNullOrEmpty()
    }

    /** A running loan. */
    @Parcelize
    data class LoanItem(
        @SerializedName("contentUID") val contentUid: String? = null,
        @SerializedName("clientUID") val clientId: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("authorName") val authorName: String? = null,
        @SerializedName("publisherName") val publisherName: String? = null,
        @SerializedName("categoryName") val categoryName: String? = null,
        @SerializedName("coverImage") val coverImage: String? = null,
        @SerializedName("fileType") val fileType: String? = null,
        @SerializedName("licenseType") val licenseType: String? = null,
        @SerializedName("rating") val rating: Double? = null,
        @SerializedName("rentalPeriod") val rentalPeriod: Long? = null,
        @SerializedName("waitingAmount") val waitingAmount: Int? = null,
        @SerializedName("expireDate") val expireDate: Long? = null,
        @SerializedName("bookingCount") val bookingCount: Int? = null,
    ) : Parcelable {
        val author: String? get() = authorName
        val coverUrl: String? get() = coverImage
    }
}
