package app.library

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The kiosk dashboard's answer (GET kiosk/dashboard): the period it was ranked over and the
 * most-borrowed contents of that period, best first.
 */
@Parcelize
data class ContentSource(
    @SerializedName("period") val period: String? = null,
    @SerializedName("content") val content: List<ContentItem>? = null,
) : Parcelable {

    /** One ranked content: what the ranking lists show. */
    @Parcelize
    data class ContentItem(
        @SerializedName("contentUID") val contentUid: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("authorName") val author: String? = null,
        @SerializedName("coverImage") val coverUrl: String? = null,
        @SerializedName("catName") val category: String? = null,
        @SerializedName("subcatName") val subCategory: String? = null,
        @SerializedName("readTime") val readTime: Long? = null,
        @SerializedName("rentCount") val rentCount: Int? = null,
    ) : Parcelable

    /** A content members wait for, with the number of bookings on it. */
    @Parcelize
    data class BookingItem(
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
        @SerializedName("bookingCount") val bookingCount: Int? = null,
    ) : Parcelable {
        val author: String? get() = authorName
        val coverUrl: String? get() = coverImage
    }
}
