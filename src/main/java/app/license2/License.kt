package app.license2

import com.telvatix.components.android.model.ContentModel

/**
 * Changing downloadTimestamp or lastReading changes equals and hashCode.
 */
data class License(
    val licenseId: String,
    val authorName: String,
    val contentType: String,
    val contentId: String,
    val coverImage: String,
    val coverImageWebp: String,
    val creatorId: String,
    val expireDate: Long,
    val fileType: String,
    val licenseType: String,
    val memberId: String,
    val registerDate: Long,
    val startDate: Long,
    val title: String,
    val channel: String,
    val duration: String,
    val playlist: String,
    val clientId: String,
    var downloadTimestamp: Long,
    var lastReading: Long,
    val progression: Float
) {

    /**
     * A timestamp of zero or less counts as not downloaded.
     */
    fun isDownloaded(): Boolean {
        return downloadTimestamp > 0
    }

    /**
     * Only content fields are copied; dates, progression, author and download state are dropped.
     */
    fun toContentModel(): ContentModel {
        return ContentModel(
            id = contentId,
            objectClass = contentType,
            title = title,
            creatorId = creatorId,
            coverImageKey = coverImage,
            channel = channel,
            licenseType = licenseType,
            duration = duration,
            playlist = playlist
        )
    }
}
