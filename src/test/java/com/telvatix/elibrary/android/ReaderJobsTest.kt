package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.booksDir
import com.telvatix.elibrary.android.AppHarness.tick
import com.telvatix.elibrary.android.AppHarness.tapCover
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.melnetec.ebookreader.epub.EpubActivity
import com.melnetec.ebookreader.pdf.PdfActivity
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import backend.BackendStub
import com.google.gson.JsonParser
import java.util.Locale
import android.speech.tts.TextToSpeech
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.net.URL
import app.ui.isDarkMode

/** Jobs of the EPUB reader and around it, from sign-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReaderJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
        booksDir().deleteRecursively()
    }

    @Test
    fun readEpub() {
        val reader = openEpub("The River Keeper")
        val port = reader.getSharedPreferences("org.readium.r2.settings", 0).all.entries.first { it.key.endsWith("-publicationPort") }.value
        val script = URL("http://127.0.0.1:$port/scripts/HTIbridge.js").readText()
        assertTrue(script.contains("computeChapterTotalPage"))
        // Left untouched for the reader's idle time, it asks "Are you still reading?": its countdown 'ปิด (Ns)' and
        // every other text read on the fills the code gives its buttons. Keep reading closes the question and leaves the
        // book open; after a touch and another idle time, the close button closes the book.
        val close = AppHarness.idleReaderDialog(reader.inactivityTimeoutMs)
        assertTrue(close.text.matches(Regex("ปิด \\(\\d+s\\)")))
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(close.rootView))
        AppHarness.clickInDialog(reader.getString(R.string.reader_timeout_continue))
        assertFalse(close.isShown || reader.isFinishing)
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        val again = AppHarness.idleReaderDialog(reader.inactivityTimeoutMs)
        AppHarness.clickInDialog(again.text.toString())
        assertTrue(!again.isShown && reader.isFinishing)
    }

    @Test
    fun idleCountdownClosesEpub() {
        val reader = openEpub("The River Keeper")
        // Left unanswered, "Are you still reading?" counts down and then closes the book.
        val close = AppHarness.idleReaderDialog(reader.inactivityTimeoutMs)
        tick(reader.inactivityDialogMs.toLong())
        assertTrue(!close.isShown && reader.isFinishing)
    }

    @Test
    fun tocAndBookmarks() {
        val reader = openEpub("The River Keeper")
        reader.findViewById<View>(R.id.list_button).performClick()
        tick(300)
        AppHarness.waitUntil("the contents") { tick(50); "Chapter 3" in AppHarness.visibleTexts(reader) }
        AppHarness.click(reader, "Chapter 3")
        tick(300)
        assertEquals(2, reader.resourcePager.currentItem)
        reader.findViewById<View>(R.id.bookmark_icon).performClick()
        AppHarness.waitUntil("the bookmark stored") { tick(50); reader.epubBookmarkVm.bookmarks.value?.singleOrNull()?.resourceHref == reader.currentHref() }
        AppHarness.click(reader, "Chapter 1")
        tick(300)
        assertEquals(0, reader.resourcePager.currentItem)
        val bookmarks = reader.findViewById<RecyclerView>(R.id.bookmark_list)
        AppHarness.waitUntil("the bookmark listed") { tick(50); bookmarks.childCount == 1 }
        bookmarks.getChildAt(0).performClick()
        tick(300)
        assertEquals(2, reader.resourcePager.currentItem)
    }

    @Test
    @Config(qualifiers = "+night")
    fun fontsAndThemes() {
        val reader = openEpub("The River Keeper")
        // The device is in dark mode; the theme pills keep their colours and each label reads on its pill.
        assertTrue(reader.isDarkMode())
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(reader.findViewById(R.id.theme_radio_group)))
        reader.findViewById<View>(R.id.font_text).performClick()
        AppHarness.waitUntil("the fonts") { tick(50); "Mali" in AppHarness.visibleTexts(reader) }
        AppHarness.click(reader, "Mali")
        tick(300)
        reader.findViewById<View>(R.id.rbThemeDark).performClick()
        tick(300)
        assertEquals(2, reader.preferences.getInt("fontFamily", 0))
        assertEquals(3, reader.preferences.getInt("appearance", 0))
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    fun textToSpeech() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        val reader = openEpub("The River Keeper")
        // The device's speech engine starts and writes each sentence it is given.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        reader.findViewById<View>(R.id.tts_button).performClick()
        tick(300)
        // In a 360x720 window the panel's play button and seek bar are whole on screen.
        for (id in listOf(R.id.tts_play_button, R.id.tts_progress_seek_bar)) {
            val view = reader.findViewById<View>(id)
            val shown = Rect()
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.height && shown.bottom <= 720)
        }
        reader.findViewById<View>(R.id.tts_play_button).performClick()
        AppHarness.waitUntil("reading aloud") { tick(50); reader.ttsVm.isPlaying.value == true }
        // The heading "Chapter 1" plays while the next sentence is written.
        assertEquals("The River Keeper, chapter 1, paragraph 1.", engine.lastSynthesizeToFileText)
    }

    @Test
    fun sponsorBanner() {
        val reader = openEpub("The River Keeper")
        val popup = reader.getSharedPreferences("ebook-reader-startup-popup", 0)
        AppHarness.waitUntil("the banner kept") { tick(50); !popup.getString("pref_startup_popup_image", "").isNullOrEmpty() }
        assertTrue(File(popup.getString("pref_startup_popup_image", "")!!).length() > 0)
    }

    @Test
    fun readingPositionSync() {
        // Another device left the book in its third chapter (what its PATCH readingOption stored).
        val s = BackendStub.state()
        val licence = s.licenses.values.first { it["memberUID"].asString == "member-anna" && it["contentUID"].asString == contentOf("The River Keeper") }
        s.readingOptions[licence["licenseUID"].asString] = JsonParser.parseString(
            """{"locator": {"href": "", "locations": {"position": 2, "progression": 0, "totalProgression": 0.4}}, "readingOption": {}}""").asJsonObject
        val reader = openEpub("The River Keeper")
        assertEquals(2, reader.resourcePager.currentItem)
    }

    @Test
    fun expiryWhileReading() {
        // The loan ends 40 s from now, while the book is open.
        val s = BackendStub.state()
        val end = System.currentTimeMillis() / 1000 + 40
        s.licenses.values.first { it["memberUID"].asString == "member-anna" && it["contentUID"].asString == contentOf("The River Keeper") }.addProperty("expireDate", end)
        val reader = openEpub("The River Keeper")
        val touch = { reader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)) }
        touch()
        assertFalse(reader.isFinishing)
        while (System.currentTimeMillis() / 1000 <= end) Thread.sleep(200)
        touch()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun pdfBookmarks() {
        val reader = openPdf().second
        val pdfView = reader.binding.pdfView
        AppHarness.waitUntil("the pages") { tick(100); reader.settingsBinding.rightLabel.text.toString() == "2" }
        // The page is white and its text black: the page images the viewer puts on screen have a row with a dark
        // pixel (text) that starts white (the margin).
        val drawn = mutableListOf<Bitmap>()
        val screen = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) { drawn += bitmap }
        }
        AppHarness.waitUntil("the page drawn") { tick(100); pdfView.draw(screen); drawn.isNotEmpty() }
        val textOnWhite = { b: Bitmap ->
            (0 until b.height).any { y -> b.getPixel(0, y) == Color.WHITE && (0 until b.width).any { Color.luminance(b.getPixel(it, y)) < 0.3f } }
        }
        assertTrue(drawn.any(textOnWhite))
        // A tap at the right edge turns to the second of the file's two pages, one at the left edge back.
        tap(reader, pdfView, 0.95f)
        AppHarness.waitUntil("the second page") { tick(50); pdfView.currentPage == 1 }
        tap(reader, pdfView, 0.05f)
        AppHarness.waitUntil("the first page") { tick(50); pdfView.currentPage == 0 }
        tap(reader, pdfView, 0.95f)
        AppHarness.waitUntil("the second page again") { tick(50); pdfView.currentPage == 1 }
        // A tap in the middle shows the controls; their button bookmarks the page, which the list shows at half the book.
        tap(reader, pdfView, 0.5f)
        AppHarness.waitUntil("the controls") { tick(50); reader.settingsBinding.bottomPanel.isShown }
        val button = reader.findViewById<ImageButton>(R.id.pdf_bookmark_page_button)
        assertTrue(button.drawable != null)
        tap(reader, button, 0.5f)
        AppHarness.waitUntil("the bookmark") { tick(50); 1 in reader.pendingEvents }
        reader.findViewById<View>(R.id.tts_button).performClick()
        tick(300)
        val list = AppHarness.follow(reader) as PdfBookmarkActivity
        assertEquals(reader.bookId, list.bookId)
        AppHarness.waitUntil("the listed bookmark") { tick(50); AppHarness.visibleTexts(list).containsAll(listOf("page 2", "50%")) }
    }

    @Test
    @Config(qualifiers = "+night")
    fun pdfThemes() {
        val (main, reader) = openPdf()
        AppHarness.waitUntil("the pages") { tick(100); reader.pageLoaded }
        tap(reader, reader.binding.pdfView, 0.5f)
        AppHarness.waitUntil("the controls") { tick(50); reader.settingsBinding.bottomPanel.isShown }
        // The device is in dark mode; the theme pills keep their colours and each label reads on its pill.
        assertTrue(reader.isDarkMode())
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(reader.settingsBinding.themeRadioGroup))
        reader.findViewById<View>(R.id.rbThemeDark).performClick()
        tick(300)
        assertTheme(reader, 3, Color.parseColor("#1C1C1C"), R.id.rbThemeDark)
        // Closed with Back and opened again from the shelf, the book keeps its dark theme.
        reader.onBackPressedDispatcher.onBackPressed()
        assertTrue(reader.isFinishing)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(reader); callActivityOnStop(reader); callActivityOnDestroy(reader) }
        tapCover(main, "City Weekly")
        var screen: Activity = main
        AppHarness.waitUntil("the reader again", 15_000) { tick(100); screen = AppHarness.follow(screen); screen is PdfActivity }
        val again = screen as PdfActivity
        AppHarness.waitUntil("the pages again") { tick(100); again.pageLoaded }
        assertTheme(again, 3, Color.parseColor("#1C1C1C"), R.id.rbThemeDark)
        tap(again, again.binding.pdfView, 0.5f)
        AppHarness.waitUntil("the controls again") { tick(50); again.settingsBinding.bottomPanel.isShown }
        again.findViewById<View>(R.id.light_theme_button).performClick()
        tick(300)
        assertTheme(again, 0, Color.WHITE, R.id.light_theme_button)
    }

    /** The theme [reader] shows: its index, the controls' colour, the highlighted radio, and the pages dark (inverted) or not. */
    private fun assertTheme(reader: PdfActivity, index: Int, bar: Int, radio: Int) {
        assertEquals(index, reader.themeIndex)
        assertEquals(bar, (reader.settingsBinding.bottomPanel.background as ColorDrawable).color)
        val selected = mapOf(R.id.light_theme_button to 2131230931, R.id.rbThemeSepia to 2131231035, R.id.rbThemeBlue to 2131230855, R.id.rbThemeDark to 2131230909)
        for ((id, drawable) in selected) {
            assertEquals(id == radio, shadowOf(reader.findViewById<View>(id).background).createdFromResId == drawable)
        }
        val paints = mutableListOf<Paint?>()
        val screen = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) { paints += paint }
        }
        AppHarness.waitUntil("the page drawn") { tick(100); reader.binding.pdfView.draw(screen); paints.isNotEmpty() }
        assertEquals(index == 3, paints.all { it?.colorFilter != null })
    }

    @Test
    fun pdfDamagedFile() {
        // The stand-in serves City Weekly's file with its first half lost.
        BackendStub.state().contents["magazine-weekly"]!!.addProperty("damaged", true)
        val (main, reader) = openPdf()
        AppHarness.waitUntil("the message") { tick(50); ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("The book could not be opened. Please download it again.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        AppHarness.clickInDialog("OK")
        assertTrue(reader.isFinishing)
        // The device stops and ends the reader it closed, and the shelf is shown again.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(reader); callActivityOnStop(reader); callActivityOnDestroy(reader) }
        assertFalse(main.isFinishing)
        assertTrue("City Weekly" in AppHarness.visibleTexts(main))
    }

    private fun contentOf(title: String) = BackendStub.state().contents.values.first { it["title"].asString == title }["contentUID"].asString

    private fun openEpub(title: String): EpubActivity {
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        AppHarness.waitUntil("the member's shelf", 20_000) { tick(50); title in AppHarness.visibleTexts(main) }
        tapCover(main, title)
        AppHarness.waitUntil("$title downloaded") { tick(50); booksDir().listFiles()?.any { it.extension == "epub" } == true }
        AppHarness.settle(500)
        tapCover(main, title)
        var screen: Activity = main
        AppHarness.waitUntil("the reader", 15_000) { tick(100); screen = AppHarness.follow(screen); screen is EpubActivity }
        return screen as EpubActivity
    }

    /** The shelf and the PDF reader opened from it on City Weekly. */
    private fun openPdf(): Pair<Activity, PdfActivity> {
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        AppHarness.waitUntil("the member's shelf", 20_000) { tick(50); "City Weekly" in AppHarness.visibleTexts(main) }
        tapCover(main, "City Weekly")
        AppHarness.waitUntil("City Weekly downloaded") { tick(50); booksDir().listFiles()?.any { it.extension == "pdf" } == true }
        AppHarness.settle(500)
        tapCover(main, "City Weekly")
        var screen: Activity = main
        AppHarness.waitUntil("the reader", 15_000) { tick(100); screen = AppHarness.follow(screen); screen is PdfActivity }
        return main to screen as PdfActivity
    }

    /** A finger's tap on [view], at [across] of its width and half its height, through the activity's window. */
    private fun tap(activity: Activity, view: View, across: Float) {
        val shown = Rect()
        view.getGlobalVisibleRect(shown)
        val x = shown.left + shown.width() * across
        val time = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, shown.exactCenterY(), 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, shown.exactCenterY(), 0))
        tick(400)
    }
}
