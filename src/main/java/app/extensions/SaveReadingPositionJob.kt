package app.extensions

import android.content.Context
import app.epub.ReaderSettings
import app.reading.ReaderTheme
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
import wb.d_2
import wb.e_2

/**
 * Builds a ReadingRecord from the current spine item and settings, stores it, then backs up font
 * size and line height in preferences.
 */
fun EpubActivity.saveReadingPosition(
    readerSettings: ReaderSettings,
    totalRead: Float,
    scrollPosition: Int,
    dateTime: Long
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val currPos = pager().currentItem
            val spineEntry = publication().e[currPos]
            val fileName = spineEntry.a ?: ""
            // Progress at the start of the item, e.g. item 3 of 12 gives 0.25. Item 0 always gives
            // 0.
            val rate = currPos * 1f / publication().e.size
            val viewMode = if (readerSettings.isScrollMode)
                "Vertical".lowercase(Locale.US)
            else
                "Horizontal".lowercase(Locale.US)

            // Font name by family index; out-of-range indexes fall back to the first entry
            val fontIndex = (readerSettings.settings.d("fontFamily") as d_2).c
            // If the array cannot be read, the fallback is ArundinaSans.
            val fontName = try {
                val fontNames = resources.getStringArray(2130903044)
                if (fontIndex >= 0 && fontIndex < fontNames.size) fontNames[fontIndex] else fontNames[0]
            } catch (e: Throwable) {
                e.printStackTrace()
                "ArundinaSans"
            }
            // This works out to round(c) for any c, e.g. 52.6 gives 53.
            val fontSizePixels = (((readerSettings.settings.d("fontSize") as e_2).c - 40f) / 40f * 40f).roundToInt() + 40
            // Margins count in steps of 0.25, e.g. 1.5 gives level 6.
            val marginLevel = ((readerSettings.settings.d("pageMargins") as e_2).c / 0.25f).roundToInt()
            val appearance = readerSettings.appearance()
            val themes = ReaderTheme.values()
            // An appearance index out of range falls back to Normal.
            val themeName = (if (appearance >= 0 && appearance < themes.size) themes[appearance] else ReaderTheme.Normal).name

            val reading = ReadingRecord(
                0, bookId(), currPos, totalRead.normalizePercent(), rate.normalizePercent(), fileName,
                viewMode, 0, fontName, fontSizePixels,
                scrollPosition, readerSettings.textAlignment(), marginLevel,
                "Single".lowercase(Locale.US), dateTime,
                System.currentTimeMillis() / 1000L, "epub",
                themeName, 0L
            )

            try {
                // runBlocking waits for the write on the main thread. A failure is printed, and
                // the preference backup below still runs.
                runBlocking(PutReadingDataLambda(this@saveReadingPosition, reading))
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Backup local reader settings
            putIntPref("elibrary-epub-preference", "pref_local_font_size",
                    (((readerSettings.settings.d("fontSize") as e_2).c - 40f) / 40f * 40f).roundToInt() + 40)
            getSharedPreferences("elibrary-epub-preference", Context.MODE_PRIVATE).edit()
                    .putFloat("pref_local_line_height", readerSettings.getLineHeight())
                    .apply()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
