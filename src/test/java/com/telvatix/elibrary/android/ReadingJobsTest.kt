package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.tick
import com.telvatix.elibrary.android.AppHarness.booksDir
import com.telvatix.elibrary.android.AppHarness.tapCover
import com.telvatix.elibrary.android.AppHarness.coverOf
import com.telvatix.elibrary.android.AppHarness.clickInDialog
import android.app.Activity
import android.view.KeyEvent
import backend.BackendStub
import com.melnetec.ebookreader.pdf.PdfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Jobs of the shelf and the PDF reader, from sign-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReadingJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
        booksDir().deleteRecursively()
    }

    @Test
    fun downloadTitleFromShelf() {
        val main = AppHarness.signInToShelf()
        tapCover(main, "The River Keeper")
        AppHarness.waitUntil("the downloaded book") { downloaded("epub") != null }
        assertEquals("PK", String(downloaded("epub")!!.readBytes().copyOf(2)))
    }

    @Test
    fun readPdf() {
        // The stand-in serves the magazine as a three-page PDF.
        BackendStub.state().contents.values.first { it["title"].asString == "City Weekly" }.addProperty("pageCount", 3)
        val main = AppHarness.signInToShelf()
        download(main, "City Weekly", "pdf")
        tapCover(main, "City Weekly")
        val reader = openReader(main) as PdfActivity
        AppHarness.waitUntil("the page count") { tick(100); reader.settingsBinding.rightLabel.text.toString() == "3" }
        assertEquals("1", reader.settingsBinding.pageIndicator.text.toString())
        // Each press of the D-pad's right key turns a page; the last page stays.
        repeat(3) { reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)); tick(300) }
        assertEquals("3", reader.settingsBinding.pageIndicator.text.toString())
        // Left untouched for the reader's idle time, it asks "Are you still reading?": its countdown 'ปิด (Ns)' and
        // every other text read on the fills the code gives its buttons. Keep reading leaves the book open and starts the
        // idle time again; at the next ask, the close button closes the book.
        val close = AppHarness.idleReaderDialog(reader.idleHideDelay)
        assertTrue(close.text.matches(Regex("ปิด \\(\\d+s\\)")))
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(close.rootView))
        clickInDialog(reader.getString(R.string.reader_timeout_continue))
        assertFalse(close.isShown || reader.isFinishing)
        val again = AppHarness.idleReaderDialog(reader.idleHideDelay)
        clickInDialog(again.text.toString())
        assertTrue(!again.isShown && reader.isFinishing)
    }

    @Test
    fun deleteDownload() {
        val main = AppHarness.signInToShelf()
        download(main, "The River Keeper", "epub")
        coverOf(main, "The River Keeper").performLongClick()
        tick(300)
        clickInDialog(main.getString(R.string.license_option_delete_file))
        AppHarness.waitUntil("the file deleted") { tick(50); downloaded("epub") == null }
    }



    private fun downloaded(ext: String) = booksDir().listFiles()?.firstOrNull { it.extension == ext && it.length() > 0 }

    private fun download(main: Activity, title: String, ext: String) {
        tapCover(main, title)
        AppHarness.waitUntil("$title downloaded") { tick(50); downloaded(ext) != null }
        AppHarness.settle(500)
    }




    /** Follows the cover screen to the reader it opens. */
    private fun openReader(main: Activity): Activity {
        var screen: Activity = main
        AppHarness.waitUntil("the reader", 15_000) {
            tick(100)
            screen = AppHarness.follow(screen)
            screen is PdfActivity
        }
        return screen
    }
}
