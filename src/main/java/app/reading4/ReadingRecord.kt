/*
 * Stores one reading session for a book, with its position, display settings, start and stop times
 * and upload state. It converts itself into the shared locator, reading-direction and
 * reading-option types. EPUB and other file types are split on fileType, which must equal exactly
 * "epub" for the EPUB branch. Equality and hashing cover every field, including the mutable
 * stopReading and uploaded, so changing either one changes both results.
 */
package app.reading4

import reading.ReadingDirection
import app.util.format.formatIsoDateTime
import com.melnetec.ebookreader.share.BookReadingLocator
import com.melnetec.ebookreader.share.BookReadingOption
import java.util.Locale
import java.util.UUID

/**
 * Fields are exposed to Java without getters. Each construction that omits uploadId gets a fresh
 * random UUID, so two records built from the same other arguments are not equal.
 */
class ReadingRecord(
    @JvmField
    val id: Int = 0,
    @JvmField
    val lastPage: Int = 0,
    @JvmField
    val contentId: String,
    @JvmField
    val chapterIndex: Int = 0,
    @JvmField
    val chapterPosition: Float = 0F,
    @JvmField
    val progression: Float,
    @JvmField
    val href: String = "",
    @JvmField
    val direction: String,
    @JvmField
    val displayRtl: Int = 0,
    @JvmField
    val fontName: String = "ArundinaSans",
    @JvmField
    val fontSize: Int = 80,
    @JvmField
    val lineHeight: Int = 1,
    @JvmField
    val pageGap: Int = 1,
    @JvmField
    val pageMargin: Int = 1,
    @JvmField
    val pageMode: String = "Single".lowercase(Locale.US),
    @JvmField
    val startReading: Long = 0L,
    @JvmField
    var stopReading: Long = 0L,
    @JvmField
    val fileType: String,
    @JvmField
    val theme: String,
    @JvmField
    val uploadId: String = UUID.randomUUID().toString(),
    @JvmField
    var uploaded: Long = 0L
) {

    /**
     * Builds a locator for the current position. Its createdAt is the current time in whole
     * seconds, not a stored field.
     */
    fun toLocator(): BookReadingLocator.Locator {
        // The href is passed only for EPUB and is null for other types.
        val href = fileType.takeIf { it == "epub" }?.let { this.href }
        val locations = if (fileType == "epub") {
            // For EPUB, the locations carry the chapter index, the position inside that chapter
            // and the overall progression.
            BookReadingLocator.Locations(chapterIndex.toFloat(), chapterPosition, progression)
        } else {
            // For other types, the first value is lastPage plus one (lastPage 4 gives 5.0), and
            // progression fills both remaining slots.
            BookReadingLocator.Locations(lastPage.toFloat() + 1, progression, progression)
        }
        // Integer division drops the milliseconds, so 12_345 ms gives 12.
        val createdAt = System.currentTimeMillis() / 1_000L
        return BookReadingLocator.Locator(href, locations, fileType, createdAt)
    }

    /**
     * Maps the stored direction string to the enum by uppercasing only its first character, so
     * "horizontal" becomes "Horizontal" and the other letters must already match the constant.
     */
    fun toReadingDirection(): ReadingDirection {
        return try {
            ReadingDirection.valueOf(
                direction.replaceFirstChar { firstChar ->
                    firstChar.uppercase(Locale.US)
                }
            )
        } catch (e: IllegalArgumentException) {
            // Any string that matches no constant, including an empty one, falls back to
            // Horizontal instead of throwing.
            ReadingDirection.Horizontal
        }
    }

    /**
     * Packs the display settings into a reading option stamped with the current time in seconds.
     */
    fun toReadingOption(): BookReadingOption.ReadingOption {
        // Font settings apply only to EPUB. Other file types send null, and the integer sizes are
        // widened to Float.
        val epubSetting = if (fileType == "epub") {
            BookReadingOption.EpubSetting(
                fontName,
                fontSize.toFloat(),
                lineHeight.toFloat(),
                pageMargin.toFloat()
            )
        } else null

        val createdAt = System.currentTimeMillis() / 1_000L

        // The displayRtl argument becomes true only for values above zero, so 1 gives true and 0
        // or a negative value gives false.
        return BookReadingOption.ReadingOption(
            direction,
            displayRtl > 0,
            epubSetting,
            pageMode,
            theme,
            createdAt
        )
    }

    /**
     * Folds each field in declaration order into the result using the multiplier 31, letting Int
     * overflow wrap. This hash agrees with equals.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + lastPage
        result = 31 * result + contentId.hashCode()
        result = 31 * result + chapterIndex
        result = 31 * result + chapterPosition.hashCode()
        result = 31 * result + progression.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + displayRtl
        result = 31 * result + fontName.hashCode()
        result = 31 * result + fontSize
        result = 31 * result + lineHeight
        result = 31 * result + pageGap
        result = 31 * result + pageMargin
        result = 31 * result + pageMode.hashCode()
        result = 31 * result + startReading.hashCode()
        result = 31 * result + stopReading.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + uploadId.hashCode()
        result = 31 * result + uploaded.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadingRecord) return false

        if (id != other.id) return false
        if (lastPage != other.lastPage) return false
        if (contentId != other.contentId) return false
        if (chapterIndex != other.chapterIndex) return false
        // Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches how Float.hashCode treats them.
        if (chapterPosition.compareTo(other.chapterPosition) != 0) return false
        if (progression.compareTo(other.progression) != 0) return false
        if (href != other.href) return false
        if (direction != other.direction) return false
        if (displayRtl != other.displayRtl) return false
        if (fontName != other.fontName) return false
        if (fontSize != other.fontSize) return false
        if (lineHeight != other.lineHeight) return false
        if (pageGap != other.pageGap) return false
        if (pageMargin != other.pageMargin) return false
        if (pageMode != other.pageMode) return false
        if (startReading != other.startReading) return false
        if (stopReading != other.stopReading) return false
        if (fileType != other.fileType) return false
        if (theme != other.theme) return false
        if (uploadId != other.uploadId) return false
        if (uploaded != other.uploaded) return false

        return true
    }

    /**
     * Prints the record for logging under the name "Reading". The strings inside are wrapped in
     * single quotes.
     */
    override fun toString(): String {
        // The three time fields are printed both raw and converted through formatIsoDateTime.
        val startReadingUTC = formatIsoDateTime(startReading)
        val stopReadingUTC = formatIsoDateTime(stopReading)
        val uploadedUTC = formatIsoDateTime(uploaded)
        return "Reading(" +
                "id=$id, " +
                "lastPage=$lastPage, " +
                "contentId='$contentId', " +
                "chapterIndex=$chapterIndex, " +
                "chapterPosition=$chapterPosition, " +
                "progression=$progression, " +
                "href='$href', " +
                "direction='$direction', " +
                "displayRtl=$displayRtl, " +
                "fontName='$fontName', " +
                "fontSize=$fontSize, " +
                "lineHeight=$lineHeight, " +
                "pageMargin=$pageMargin, " +
                "pageMode='$pageMode', " +
                "startReading=$startReading, " +
                "startReadingUTC=$startReadingUTC, " +
                "stopReading=$stopReading, " +
                "stopReadingUTC=$stopReadingUTC, " +
                "fileType='$fileType', " +
                "theme='$theme', " +
                "uploadId='$uploadId', " +
                "uploaded=$uploaded, " +
                "uploadedUTC=$uploadedUTC" +
                ")"
    }
}
