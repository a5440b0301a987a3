/*
 * Holds one license record for a piece of content, with its dates, cover images, reading progress
 * and download state, and converts it to the ContentModel that the content callbacks take.
 */
package app.license2

import com.telvatix.components.android.model.ContentModel

data class License(
    @JvmField val licenseId: String,
    @JvmField val authorName: String,
    @JvmField val contentType: String,
    @JvmField val contentId: String,
    @JvmField val coverImage: String,
    @JvmField val coverImageWebp: String,
    @JvmField val creatorId: String,
    @JvmField val expireDate: Long,
    @JvmField val fileType: String,
    @JvmField val licenseType: String,
    @JvmField val memberId: String,
    @JvmField val registerDate: Long,
    @JvmField val startDate: Long,
    @JvmField val title: String,
    @JvmField val channel: String,
    @JvmField val duration: String,
    @JvmField val playlist: String,
    @JvmField val clientId: String,
    @JvmField var downloadTimestamp: Long,
    @JvmField var lastReading: Long,
    @JvmField val progression: Float
) {

    /**
     * A license counts as downloaded only while downloadTimestamp is above zero, so 0 or -1 reads
     * as not downloaded. Because the field is a var, the result can change after construction.
     */
    fun isDownloaded(): Boolean {
        return downloadTimestamp > 0
    }

    /**
     * Only the fields named here are copied. Author, dates, member and client ids, progression and
     * download state are dropped, and channel becomes channelName.
     */
    fun toContentModel(): ContentModel {
        return ContentModel(
            contentId = contentId,
            contentType = contentType,
            title = title,
            creatorId = creatorId,
            coverImage = coverImage,
            channelName = channel,
            licenseType = licenseType,
            duration = duration,
            playlist = playlist
        )
    }
}
