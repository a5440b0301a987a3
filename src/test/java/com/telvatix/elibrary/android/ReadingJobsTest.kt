package com.telvatix.elibrary.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melnetec.ebookreader.pdf.PdfActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** Jobs of the shelf and the PDF reader (jobs.md §2 download and delete a download, §6 read PDF), from sign-in. */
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
        val main = AppHarness.signInToShelf()
        download(main, "City Weekly", "pdf")
        tapCover(main, "City Weekly")
        val reader = openReader(main)
        assertEquals(PdfActivity::class.java, reader.javaClass)
    }

    @Test
    fun deleteDownload() {
        val main = AppHarness.signInToShelf()
        download(main, "The River Keeper", "epub")
        coverOf(main, "The River Keeper").performLongClick()
        tick(300)
        clickInDialog(main, main.getString(R.string.license_option_delete_file))
        AppHarness.waitUntil("the file deleted") { tick(50); downloaded("epub") == null }
    }

    /** Runs the main looper with its clock moving (the cover's tap animation, delayed posts). */
    private fun tick(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(20)
    }

    private fun booksDir() = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".hibrary")

    private fun downloaded(ext: String) = booksDir().listFiles()?.firstOrNull { it.extension == ext && it.length() > 0 }

    private fun download(main: Activity, title: String, ext: String) {
        tapCover(main, title)
        AppHarness.waitUntil("$title downloaded") { tick(50); downloaded(ext) != null }
        AppHarness.settle(500)
    }

    private fun tapCover(main: Activity, title: String) {
        coverOf(main, title).performClick()
        tick(300)
    }

    /** The tappable cover in the shelf row showing [title]. */
    private fun coverOf(main: Activity, title: String): ImageView {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == title) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var row = find(main.window.decorView) ?: throw AssertionError("no '$title' on the shelf")
        while (row.parent !is RecyclerView) row = row.parent as View
        fun cover(v: View): ImageView? {
            if (v is ImageView && v.hasOnClickListeners()) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) cover(v.getChildAt(i))?.let { return it }
            return null
        }
        return cover(row) ?: throw AssertionError("no cover for '$title'")
    }

    /** Taps the button showing [text] in a dialog the screen shows. */
    private fun clickInDialog(main: Activity, text: String) {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        val dialogs = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        val button = dialogs.mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView?.let(::find) }.firstOrNull()
        (button ?: throw AssertionError("no '$text' in a dialog")).performClick()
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
