/*
 * Maps a license record from JSON with every field nullable. It exposes the expiry, id and type,
 * and converts the whole record into a License, putting a default in place of each missing value.
 */
package com.telvatix.elibrary.android.model

import app.files.UserSessionPrefs
import app.license2.License
import json.JsonKey

data class LicenseModel(
    @JsonKey("authorName")
    private val authorName: String? = null,
    @JsonKey("contentType")
    private val contentType: String? = null,
    @JsonKey("contentUID")
    private val contentId: String? = null,
    @JsonKey("coverImage")
    private val coverImage: String? = null,
    @JsonKey("coverImageWebp")
    private val coverImageWebp: String? = null,
    @JsonKey("creatorUID")
    private val creatorId: String? = null,
    @JsonKey("expireDate")
    private val expireDate: Long? = null,
    @JsonKey("fileType")
    private val fileType: String? = null,
    @JsonKey("licenseType")
    private val licenseType: String? = null,
    @JsonKey("licenseUID")
    private val licenseId: String? = null,
    @JsonKey("memberUID")
    private val memberId: String? = null,
    @JsonKey("registerDate")
    private val registerDate: Int? = null,
    @JsonKey("startDate")
    private val startDate: Int? = null,
    @JsonKey("title")
    private val title: String? = null,
    @JsonKey("channelName")
    private val channel: String? = null,
    @JsonKey("duration")
    private val duration: String? = null,
    @JsonKey("playlist")
    private val playlist: String? = null,
) {

    fun getExpireDate(): Long? {
        return expireDate
    }

    fun getLicenseId(): String? {
        return licenseId
    }

    fun getLicenseType(): String? {
        return licenseType
    }

    /**
     * Missing strings become "" and missing dates become 0. registerDate and startDate are Int
     * here and are widened to Long. The user argument is taken from UserSessionPrefs.userId when
     * this is called, not from the JSON. The last three arguments are always 0L, 0L and 0.0f.
     * Arguments are positional, so they must follow License's constructor order.
     */
    fun toLicenseEntity(): License {
        return License(
            licenseId ?: "", authorName ?: "", contentType ?: "", contentId ?: "",
            coverImage ?: "", coverImageWebp ?: "", creatorId ?: "",
            expireDate ?: 0L, fileType ?: "", licenseType ?: "",
            memberId ?: "", (registerDate ?: 0).toLong(),
            (startDate ?: 0).toLong(), title ?: "", channel ?: "",
            duration ?: "", playlist ?: "", UserSessionPrefs.userId ?: "",
            0L, 0L, 0.0f
        )
    }
}
