package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.firstClickable
import com.telvatix.elibrary.android.AppHarness.endSharedElementTransition
import com.telvatix.elibrary.android.AppHarness.clickInDialog
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ui.isDarkMode
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Content details and borrowing jobs, from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BorrowJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }


    @Test
    fun ebookDetailsShowsTitleAndAuthor() {
        // Set-up: The River Keeper's description runs past three lines (six paragraphs), it is not on Anna's shelf (she may
        // read a sample of it), and Anna may look up library items.
        BackendStub.state().contents["ebook-river"]!!.addProperty("description", (1..6).joinToString("") { "<p>A novel about a village by a great river, part $it.</p>" })
        BackendStub.state().licenses.values.removeIf { it["contentUID"].asString == "ebook-river" }
        BackendStub.state().members["member-anna"]!!.addProperty("isBibliography", true)
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        AppHarness.waitUntil("her shelf", 30_000) { AppHarness.tick(); "Counting Stars" in AppHarness.visibleTexts(main) }
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        AppHarness.settle(2000)
        // The library's first row of covers: newest first, Garden Science (not on Anna's shelf).
        val covers = main.findViewById<RecyclerView>(R.id.book_recycler_view)!!
        firstClickable(covers.getChildAt(0))!!.performClick()
        AppHarness.settle()
        val details = AppHarness.follow(main)
        assertEquals(BookDetailsActivity::class.java, details.javaClass)
        val texts = AppHarness.visibleTexts(details)
        assertTrue(texts.toString(), "Garden Science" in texts && "Ploy Chan" in texts)
        // Once the cover has moved into place, the pager of details pages loads the title's details.
        endSharedElementTransition(details)
        AppHarness.waitUntil("the title's description") { "How plants grow, in plain words." in AppHarness.visibleTexts(details) }
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // A title's page shows no button without a word, and each enabled button's word reads on its fill (a disabled
        // one, as the greyed Borrow of a title on the shelf, is left out).
        fun buttonsRead(page: View) {
            val shown = all(page).filter { it is Button && it.isShown }.map { it as Button }
            assertEquals(emptyList<String>(), shown.filter { it.text.isBlank() }.map { it.resources.getResourceEntryName(it.id) })
            assertEquals(emptyList<String>(), shown.filter { it.isEnabled }.flatMap { AppHarness.unreadableTexts(it) })
        }
        // Each page's title and writer lie on its header, painted with its cover's colour (in dark mode a dark grey),
        // and read there: Garden Science's dark cover, and on the next page The River Keeper's light one.
        fun headersRead(details: Activity) = listOf("Garden Science" to "Ploy Chan", "The River Keeper" to "Mali Sunthorn").forEach { (title, writer) ->
            var page: View? = null
            AppHarness.waitUntil("$title's header painted") {
                AppHarness.settle(100)
                page = all(details.window.decorView).firstOrNull { it.id == R.id.scrollView && it.isShown && it.findViewById<TextView>(R.id.label_text)?.text?.toString() == title }
                page?.findViewById<View>(R.id.constraint_layout)?.background != null
            }
            val texts = listOf(R.id.label_text, R.id.badge_text).map { page!!.findViewById<TextView>(it) }
            assertEquals(listOf(title, writer), texts.map { it.text.toString() })
            assertEquals(emptyList<String>(), texts.flatMap { AppHarness.unreadableTexts(it) })
            buttonsRead(page!!)
        }
        headersRead(details)
        // "Read more" shows The River Keeper's whole description, and then offers to show less.
        val river = all(details.window.decorView).first { it.id == R.id.scrollView && it.isShown && it.findViewById<TextView>(R.id.label_text)?.text?.toString() == "The River Keeper" }
        AppHarness.click(details, details.getString(R.string.read_more))
        AppHarness.settle()
        assertTrue(river.findViewById<TextView>(R.id.hint_text_06eb).lineCount > 3)
        assertEquals(details.getString(R.string.show_less), river.findViewById<Button>(R.id.button_fourth).text.toString())
        details.finish()
        // World Atlas and Home Cooking (printed titles), the app opened again -> the search's library items: the e-book's
        // borrow button and "Sample" (its tap acts on an e-book's page only) are not on their pages.
        fun atlasRead() = listOf("atlas" to "World Atlas", "cooking" to "Home Cooking").forEach { (query, title) ->
            val page = AppHarness.libraryItemPage(AppHarness.launch(RoutingActivity::class.java), query, title)
            assertTrue(!page.binding.buttonSecond.isShown && !page.binding.buttonThird.isShown)
            buttonsRead(page.requireView())
            page.requireActivity().finish()
        }
        atlasRead()
        // The same pages in dark mode (Robolectric resets the qualifiers after each test), from The River Keeper's cover (the
        // row's third).
        RuntimeEnvironment.setQualifiers("+night")
        firstClickable(covers.getChildAt(2))!!.performClick()
        AppHarness.settle()
        val night = AppHarness.follow(main)
        assertTrue(night.isDarkMode())
        endSharedElementTransition(night)
        headersRead(night)
        // The River Keeper's "Sample" asks "Read a free sample?", and OK gives Anna a sample of it.
        val riverNight = all(night.window.decorView).first { it.id == R.id.scrollView && it.isShown && it.findViewById<TextView>(R.id.label_text)?.text?.toString() == "The River Keeper" }
        AppHarness.touch(night, riverNight.findViewById(R.id.button_third))
        assertTrue(latestDialogShows(night.getString(R.string.sample_access_title)))
        clickInDialog(night.getString(R.string.positive))
        AppHarness.waitUntil("the sample") { AppHarness.settle(100); BackendStub.state().activeLicense("member-anna", "ebook-river")?.get("licenseType")?.asString == "Sample" }
        night.finish()
        atlasRead()
    }


    /** The texts of the last dialog shown that read at less than 3:1 on what is behind them. */
    private fun unreadableInLatestDialog() = AppHarness.unreadableTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Whether the last dialog shown is on screen with [text]. */
    private fun latestDialogShows(text: String) = ShadowDialog.getLatestDialog().let { d ->
        d.isShowing && ArrayList<View>().also { d.window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    /** Anna queued for Garden Science: settings tab -> Waiting list. */
    private fun waitingListWithGarden(): Activity {
        BackendStub.state().queue("ebook-garden").add("member-anna")
        val main = AppHarness.signInToShelf()
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.settle(1000)
        AppHarness.click(main, "Waiting list")
        AppHarness.settle()
        return AppHarness.follow(main)
    }

    @Test
    @Config(qualifiers = "+night")
    fun waitingListShowsQueuedTitle() {
        val waiting = waitingListWithGarden()
        assertEquals(WaitingListActivity::class.java, waiting.javaClass)
        AppHarness.waitUntil("the queued title") { "Garden Science" in AppHarness.visibleTexts(waiting) }
        // The other tab's (empty) list and its empty text are hidden with that tab.
        assertTrue(waiting.getString(R.string.waiting_empty) !in AppHarness.visibleTexts(waiting))
        // Anna logs out; Nora, a verified member, sees the Library items tab too.
        waiting.finish()
        val anna = AppHarness.launch(RoutingActivity::class.java)
        anna.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.waitUntil("the settings rows") { AppHarness.settle(100); "Log out" in AppHarness.visibleTexts(anna) }
        AppHarness.click(anna, "Log out")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil("onboarding") { AppHarness.settle(100); AppHarness.follow(anna) is OnboardingActivity }
        printedBookingUnderLibraryItems()
    }

    /** The settings tab's count beside "Waiting list" (the next text), shown once [count] is reached. */
    private fun waitingCount(main: Activity, count: String) {
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.waitUntil("the waiting count $count") {
            AppHarness.settle(100)
            AppHarness.visibleTexts(main).let { it.getOrNull(it.indexOf("Waiting list") + 1) == count }
        }
    }

    /** Nora's settings tab (the waiting count [count]) -> Waiting list -> Library items: returns the waiting list, its tab loaded. */
    private fun libraryItems(main: Activity, count: String): Activity {
        waitingCount(main, count)
        AppHarness.click(main, "Waiting list")
        AppHarness.settle()
        val waiting = AppHarness.follow(main)
        AppHarness.click(waiting, waiting.getString(R.string.waiting_tab_bib))
        AppHarness.settle(1000)
        return waiting
    }

    /**
     * Nora (a verified member) books World Atlas, both copies out, from its page (จองคิว -> OK); reopened, the app's settings
     * count it, and Waiting list -> Library items lists it. Its row's cancel drops the booking: the row goes, the empty text
     * shows, the count drops and the page offers จองคิว again. With no booking, the tab shows the empty text.
     */
    private fun printedBookingUnderLibraryItems() {
        // Set-up: both copies of World Atlas are off the shelf.
        BackendStub.state().contents["bib-atlas"]!!.getAsJsonArray("items").forEach { it.asJsonObject.addProperty("status", 2) }
        var main = AppHarness.signIn("nora@city.test", "nora1234")
        var waiting = libraryItems(main, "Language")
        AppHarness.waitUntil("the empty list") { AppHarness.settle(100); waiting.getString(R.string.waiting_empty) in AppHarness.visibleTexts(waiting) }
        waiting.finish()
        var page = AppHarness.libraryItemPage(main, "atlas", "World Atlas")
        assertEquals("จองคิว", page.binding.button.text.toString())
        page.binding.button.performClick()
        AppHarness.settle()
        // In dark mode the booking question, and then the notice that the booking went through, read on their dialogs.
        assertEquals(listOf<String>(), unreadableInLatestDialog())
        clickInDialog(main.getString(R.string.dialog_ok))
        AppHarness.waitUntil("the booking") { "member-nora" in BackendStub.state().queue("bib-atlas") }
        AppHarness.waitUntil("the booked notice") { AppHarness.settle(100); latestDialogShows("จองคิวเรียบร้อยแล้ว") }
        assertEquals(listOf<String>(), unreadableInLatestDialog())
        AppHarness.waitUntil("the cancel button") { AppHarness.settle(100); page.binding.button.text.toString() == "ยกเลิกจองคิว" }
        page.requireActivity().finish()
        // The app opened again (the page's return transition is not run here): settings count the booking.
        main = AppHarness.launch(RoutingActivity::class.java)
        waiting = libraryItems(main, "1")
        AppHarness.waitUntil("the booked book") { AppHarness.settle(100); "World Atlas" in AppHarness.visibleTexts(waiting) }
        assertTrue(waiting.getString(R.string.waiting_empty) !in AppHarness.visibleTexts(waiting))
        AppHarness.click(waiting, "ยกเลิก")
        AppHarness.settle()
        clickInDialog(main.getString(R.string.dialog_ok))
        AppHarness.waitUntil("the stand-in to drop the booking") { "member-nora" !in BackendStub.state().queue("bib-atlas") }
        AppHarness.waitUntil("the row gone") { AppHarness.settle(100); "World Atlas" !in AppHarness.visibleTexts(waiting) }
        assertTrue(waiting.getString(R.string.waiting_empty) in AppHarness.visibleTexts(waiting))
        waiting.finish()
        main.findViewById<View>(R.id.nav_home)!!.performClick()
        AppHarness.settle()
        waitingCount(main, "Language")
        page = AppHarness.libraryItemPage(main, "atlas", "World Atlas")
        assertEquals("จองคิว", page.binding.button.text.toString())
    }

    @Test
    @Config(qualifiers = "+night")
    fun cancelReservationFromWaitingList() {
        // Set-up: Anna is a verified member (the Library items tab) with World Atlas booked too.
        BackendStub.state().members["member-anna"]!!.addProperty("isBibliography", true)
        BackendStub.state().queue("bib-atlas").add("member-anna")
        val waiting = waitingListWithGarden()
        AppHarness.waitUntil("the queued title") { "Garden Science" in AppHarness.visibleTexts(waiting) }
        AppHarness.click(waiting, "Cancel")
        AppHarness.settle(1500)
        // The confirm dialog: "cancel your place in the queue?" -> OK. In dark mode its texts, and then the notice that
        // the place was cancelled, read on their dialogs.
        assertEquals(listOf<String>(), unreadableInLatestDialog())
        clickInDialog("OK")
        AppHarness.waitUntil("the stand-in to drop the reservation") { BackendStub.state().queue("ebook-garden").isEmpty() }
        AppHarness.settle(1000)
        assertTrue(latestDialogShows("ยกเลิกการจองคิวเรียบร้อยแล้ว"))
        assertEquals(listOf<String>(), unreadableInLatestDialog())
        assertTrue(AppHarness.visibleTexts(waiting).toString(), "Garden Science" !in AppHarness.visibleTexts(waiting))
        // Library items: World Atlas's row; its white ยกเลิก reads on the library's secondary colour (4.5:1 or more) and cancels.
        AppHarness.click(waiting, waiting.getString(R.string.waiting_tab_bib))
        AppHarness.waitUntil("the booked book") { AppHarness.settle(100); "World Atlas" in AppHarness.visibleTexts(waiting) }
        val cancel = ArrayList<View>().also { waiting.window.decorView.findViewsWithText(it, "ยกเลิก", View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown } as TextView
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(cancel))
        assertTrue(AppHarness.contrast(cancel.currentTextColor, AppHarness.colourBehind(cancel)) >= 4.5)
        AppHarness.touch(waiting, cancel)
        AppHarness.settle()
        clickInDialog("OK")
        AppHarness.waitUntil("the stand-in to drop the booking") { "member-anna" !in BackendStub.state().queue("bib-atlas") }
    }

}
