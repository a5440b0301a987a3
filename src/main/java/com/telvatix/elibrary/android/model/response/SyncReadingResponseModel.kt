/*
 * Holds a sync-reading server reply (status, message, error code and payload) and turns its
 * payload into a ReadingRecord for a given license id. Both converters read the nullable payload
 * through safe calls, so a missing payload or field gives a default value rather than an
 * exception. EPUB records keep chapter, in-chapter position and font settings, while PDF records
 * keep only a zero-based page.
 */
package com.telvatix.elibrary.android.model.response

import com.melnetec.ebookreader.share.BookReadingLocator
import com.melnetec.ebookreader.share.BookReadingOption
import java.util.Locale
import json.JsonKey
import kotlin.math.roundToInt
import reading.PageMode
import reading.ReadingDirection
import reading.ReadingTheme
import app.reading4.ReadingRecord

/**
 * Every field is nullable and has a default, so an instance can be built with no arguments; status
 * starts as false, not null.
 */
data class SyncReadingResponseModel(
    @JsonKey("status")
    var status: Boolean? = false,
    @JsonKey("message")
    var message: String? = null,
    @JsonKey("errorCode")
    var errorCode: String? = null,
    @JsonKey("data")
    var data: RemoteReadingData? = null,
) {

    /**
     * The locator gives the reading position and upload time, and readingOption (held in option)
     * gives the display settings; either may be absent.
     */
    data class RemoteReadingData(

        @JsonKey("locator")
        var locator: BookReadingLocator.Locator? = null,

        @JsonKey("readingOption")
        var option: BookReadingOption.ReadingOption? = null,
    )

    fun toEpubData(licenseId: String): ReadingRecord {
        /**
         * The position is rounded to the nearest integer, so 3.6 gives chapterIndex 4. The
         * direction and page mode defaults are lowercased enum names, but the theme default keeps
         * its enum case. A null or false displaysRTL gives 0. Font values default to 1, and
         * roundToInt throws if a value is NaN.
         */
        return ReadingRecord(
            contentId = licenseId,
            chapterIndex = data?.locator?.locations?.position?.roundToInt() ?: 0,
            chapterPosition = data?.locator?.locations?.progression ?: 0f,
            progression = data?.locator?.locations?.totalProgression ?: 0f,
            href = data?.locator?.href ?: "",
            direction = data?.option?.direction ?: ReadingDirection.Horizontal.name.lowercase(Locale.US),
            displayRtl = if (data?.option?.displaysRTL == true) 1 else 0,
            fontName = data?.option?.epubSetting?.fontName ?: "",
            fontSize = data?.option?.epubSetting?.fontSize?.roundToInt() ?: 1,
            lineHeight = data?.option?.epubSetting?.lineHeight?.roundToInt() ?: 1,
            pageMargin = data?.option?.epubSetting?.pageMargin?.roundToInt() ?: 1,
            pageMode = data?.option?.pageMode ?: PageMode.Single.name.lowercase(Locale.US),
            fileType = "epub",
            theme = data?.option?.theme ?: ReadingTheme.Normal.name,
            uploaded = data?.locator?.uploadDate ?: 0L
        )
    }

    /**
     * Same defaults as toEpubData, but the position goes to lastPage and no font settings are
     * copied.
     */
    fun toPdfData(licenseId: String): ReadingRecord {
        // A position of 5.0 gives lastPage 4. A missing position gives 0 rather than -1, because
        // the elvis operator comes after the minus.
        return ReadingRecord(
            contentId = licenseId,
            lastPage = data?.locator?.locations?.position?.roundToInt()?.minus(1) ?: 0,
            progression = data?.locator?.locations?.totalProgression ?: 0f,
            fileType = "pdf",
            direction = data?.option?.direction ?: ReadingDirection.Horizontal.name.lowercase(Locale.US),
            displayRtl = if (data?.option?.displaysRTL == true) 1 else 0,
            pageMode = data?.option?.pageMode ?: PageMode.Single.name.lowercase(Locale.US),
            theme = data?.option?.theme ?: ReadingTheme.Normal.name,
            uploaded = data?.locator?.uploadDate ?: 0L
        )
    }
}
