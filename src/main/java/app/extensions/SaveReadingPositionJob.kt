/*
 * Saves the reader's current position and display settings as a ReadingRecord, then keeps local
 * copies of font size and line height in preferences. The chapter comes from the pager's current
 * item, and progress is that index divided by the reading order size. Font, size, margin and theme
 * are turned into names and levels. An out-of-range index or a failed read falls back to a default
 * instead of aborting. The record is passed to PutReadingDataLambda before the preference backup
 * is written.
 */
package app.extensions

import com.telvatix.elibrary.android.R
import android.content.Context
import app.epub.ReaderSettings
import reading.ReadingTheme
import app.reading2.PutReadingDataLambda
import app.reading4.ReadingRecord
import app.util.format.normalizePercent
import com.melnetec.ebookreader.epub.EpubActivity
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental

fun EpubActivity.saveReadingPosition(
    readerSettings: ReaderSettings,
    totalRead: Float,
    scrollPosition: Int,
    dateTime: Long
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val currPos = resourcePager.currentItem
            val spineEntry = publication.readingOrder[currPos]
            val fileName = spineEntry.href ?: ""
            // Progression is based on chapters: item 3 of a 12-item reading order gives 0.25. An
            // index outside the reading order throws at the lookup above, and the outer catch then
            // skips the whole save.
            val rate = currPos * 1f / publication.readingOrder.size
            val viewMode = if (readerSettings.isScrollMode())
                "Vertical".lowercase(Locale.US)
            else
                "Horizontal".lowercase(Locale.US)

            // Font name by family index; out-of-range indexes fall back to the first entry
            val fontIndex = readerSettings.userProperties.getByRef<Enumerable>("fontFamily").index
            val fontName = try {
                val fontNames = resources.getStringArray(R.array.default_font_list)
                if (fontIndex >= 0 && fontIndex < fontNames.size) fontNames[fontIndex] else fontNames[0]
            } catch (e: Throwable) {
                e.printStackTrace()
                "ArundinaSans"
            }
            // Subtracting 40, dividing and multiplying by 40, then adding 40 back leaves the value
            // itself, rounded. For example, 57.6 becomes 17.6, then 18, then 58.
            val fontSizePixels = ((readerSettings.userProperties.getByRef<Incremental>("fontSize").value - 40f) / 40f * 40f).roundToInt() + 40
            // The margin is stored as a count of 0.25 steps, so 1.5 becomes level 6.
            val marginLevel = (readerSettings.userProperties.getByRef<Incremental>("pageMargins").value / 0.25f).roundToInt()
            val appearance = readerSettings.getAppearance()
            val themes = ReadingTheme.values()
            // An appearance index outside ReadingTheme's values falls back to Normal. For example,
            // index 5 with three themes gives "Normal".
            val themeName = (if (appearance >= 0 && appearance < themes.size) themes[appearance] else ReadingTheme.Normal).name

            // Some record fields hold other settings: lineHeight receives scrollPosition and
            // pageGap receives the text alignment. The stop time is in seconds.
            val reading = ReadingRecord(
                id = 0, contentId = bookId, chapterIndex = currPos, chapterPosition = totalRead.normalizePercent(),
                progression = rate.normalizePercent(), href = fileName,
                direction = viewMode, displayRtl = 0, fontName = fontName, fontSize = fontSizePixels,
                lineHeight = scrollPosition, pageGap = readerSettings.getTextAlign(), pageMargin = marginLevel,
                pageMode = "Single".lowercase(Locale.US), startReading = dateTime,
                stopReading = System.currentTimeMillis() / 1000L, fileType = "epub",
                theme = themeName, uploaded = 0L
            )

            try {
                // runBlocking holds the main thread until the store call finishes, so the
                // preference backup below is written only afterwards. Its own catch lets the
                // backup run even if storing fails.
                runBlocking { PutReadingDataLambda(this@saveReadingPosition, reading).invoke(this) }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Backup local reader settings
            putIntPref("elibrary-epub-preference", "pref_local_font_size",
                    ((readerSettings.userProperties.getByRef<Incremental>("fontSize").value - 40f) / 40f * 40f).roundToInt() + 40)
            getSharedPreferences("elibrary-epub-preference", Context.MODE_PRIVATE).edit()
                    .putFloat("pref_local_line_height", readerSettings.getLineHeight())
                    .apply()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
