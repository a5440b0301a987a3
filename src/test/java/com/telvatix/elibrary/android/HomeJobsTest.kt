package com.telvatix.elibrary.android

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import app.bookdetails.BookDetailsFragment
import app.files.UserSessionPrefs
import app.filter.KioskSearchFragment
import app.filter.ContentPageFragment
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.home2.HomeFragment
import app.network.NetworkState
import app.ui.isDarkMode
import app.reading3.ReadingGoalPopupDialog
import app.reading4.ReadingRecord
import backend.BackendStub
import backend.Js
import com.google.firebase.messaging.RemoteMessage
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import com.telvatix.elibrary.android.services.FcmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.SettingsFragment
import kotlin.concurrent.thread

/** Home, settings, history, kiosk and check-in jobs, from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Signs Anna in; waits for her shelf (or, for a library-items member, whose home opens on printed books, for her licences). */
    private fun signedIn(bibliography: Boolean = false): Activity {
        BackendStub.state().members["member-anna"]!!.addProperty("isBibliography", bibliography)
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        if (bibliography) waitFor("the member's licences") { home(main).homeVm.licenses.value?.size == 3 }
        else waitFor("the member's shelf") { "The River Keeper" in AppHarness.visibleTexts(main) }
        return main
    }

    /** Waits as AppHarness.waitUntil does, letting the main looper's clock run so that posted frames (layout) happen. */
    private fun waitFor(what: String, condition: () -> Boolean) = AppHarness.waitUntil(what, 30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    private fun home(main: Activity) = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    private fun settingsTab(main: Activity): SettingsFragment {
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.settle(1000)
        return (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().first()
    }

    /** Signs in, opens the settings tab and taps its row [row]; returns the main screen. */
    private fun tapSettingsRow(row: String): Activity {
        val main = signedIn()
        settingsTab(main)
        waitFor("the $row row") { row in AppHarness.visibleTexts(main) }
        AppHarness.click(main, row)
        return main
    }

    /** Waits until the app starts an activity of [cls] from [from] and returns it. */
    private fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
        var screen = from
        waitFor(cls.simpleName) {
            AppHarness.settle(100)
            screen = AppHarness.follow(from)
            cls.isInstance(screen)
        }
        return cls.cast(screen)!!
    }

    private fun confirmLatestDialog() {
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.settle()
    }

    private fun pullToRefresh(main: Activity) = refresh(home(main).binding!!.swipeRefreshLayout)

    /** Pulls [layout] down: its refresh listener runs, as on a device. */
    private fun refresh(layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Home: the goal button loads the presets (GET licenses/readingGoal); picking one saves it, and the shelf shows it. */
    @Test
    @Config(qualifiers = "+night")
    fun readingGoalSavesPickedPreset() {
        val main = signedIn()
        main.findViewById<View>(R.id.secondary_action_button)!!.performClick()
        var sheet: ReadingGoalPopupDialog? = null
        waitFor("the goal presets") {
            sheet = home(main).childFragmentManager.fragments.filterIsInstance<ReadingGoalPopupDialog>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        AppHarness.settle()
        // In dark mode every text of the sheet, the highlighted (stored) preset's too, reads on what is behind it.
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(sheet!!.requireView()))
        sheet!!.binding!!.listView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        sheet!!.binding!!.countText.performClick()
        waitFor("the goal saved") { BackendStub.state().readingGoals["member-anna"] == 3600 }
        pullToRefresh(main)
        waitFor("the new goal on the shelf") { "Daily reading goal: 1 h /day" in AppHarness.visibleTexts(main) }
    }

    /** Home (titled with the app's name): the search field filters the member's shelf by title; its clear button lifts the filter. */
    @Test
    fun homeSearchFiltersShelf() {
        val main = signedIn()
        assertEquals(main.getString(R.string.app_name), home(main).binding!!.toolbarTitle.text.toString())
        main.findViewById<View>(R.id.search_icon)!!.performClick()
        AppHarness.settle()
        main.findViewById<EditText>(R.id.search_input)!!.setText("river")
        waitFor("only the matching title") {
            val texts = AppHarness.visibleTexts(main)
            "The River Keeper" in texts && "Counting Stars" !in texts
        }
        main.findViewById<EditText>(R.id.search_input)!!.setText("nothing like it")
        waitFor("no title") { "The River Keeper" !in AppHarness.visibleTexts(main) }
        home(main).binding!!.searchClearButton.performClick()
        waitFor("the whole shelf again") { AppHarness.visibleTexts(main).containsAll(listOf("The River Keeper", "Counting Stars")) }
    }

    /** Home: a title opened from the shelf shows in the "Continue reading" row. */
    @Test
    fun openedTitleShowsInContinueReading() {
        val main = signedIn()
        val recent = home(main).binding!!.recentList
        assertFalse(recent.isShown)
        AppHarness.tapCover(main, "City Weekly")
        waitFor("City Weekly downloaded") { AppHarness.booksDir().listFiles()?.any { it.extension == "pdf" } == true }
        AppHarness.settle(500)
        AppHarness.tapCover(main, "City Weekly")
        waitFor("the continue-reading row") { recent.isShown && recent.adapter?.itemCount == 1 }
        assertTrue("Continue reading" in AppHarness.visibleTexts(main))
    }

    /** Reading time: a reading session the reader stored is posted (POST statistics) and the shelf shows the e-books' time. */
    @Test
    fun readingTimeIsPostedAndShown() {
        val main = signedIn()
        val license = BackendStub.state().licenses.values.first { it["contentUID"].asString == "ebook-river" && it["memberUID"].asString == "member-anna" }
        val now = System.currentTimeMillis() / 1000
        val record = ReadingRecord(contentId = license["licenseUID"].asString, progression = 0.3f, direction = "horizontal",
            startReading = now - 600, stopReading = now - 60, fileType = "epub", theme = "Normal")
        thread { ReadingPositionDatabase.getInstance(main).readingDao().insert(record) }.join()
        waitFor("the reading time posted") {
            AppHarness.settle(100)
            BackendStub.state().readings.any { it["licenseUID"].asString == license["licenseUID"].asString }
        }
        pullToRefresh(main)
        waitFor("the e-books' reading time") { home(main).binding!!.bookCountText?.text?.contains("9") == true }
    }

    /** Signed in with the library's printed books on: Settings -> Reading history. */
    private fun loanHistory(): HistoryActivity {
        val main = signedIn(bibliography = true)
        settingsTab(main)
        AppHarness.click(main, "Reading history")
        return opened(main, HistoryActivity::class.java)
    }

    /** Loan history (Settings -> Reading history): past loans are listed; a rented title's button opens the loan dialog. */
    @Test
    fun loanHistoryListsLoansAndOpensLoanDialog() {
        val history = loanHistory()
        waitFor("the loans") { AppHarness.visibleTexts(history).containsAll(listOf("Counting Stars", "City Weekly")) }
        AppHarness.click(history, history.getString(R.string.label_reading_on_website))
        AppHarness.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Ebook "))
    }

    /** Loan history: a title's open button shows its reading statistics (licenses/{uid}/readingStat), seven days. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-night")
    fun historyRowOpensReadingStats() {
        // Counting Stars read for 1 day, 1 hour, 1 minute and 1 second in all shows 1 day and 1 hour, not 25 hours.
        val s = BackendStub.state()
        val now = System.currentTimeMillis() / 1000
        val stars = s.licenses.values.first { Js.str(it, "memberUID") == "member-anna" && Js.str(it, "contentUID") == "ebook-stars" }
        s.readings.add(JsonObject().apply {
            addProperty("licenseUID", Js.str(stars, "licenseUID")); addProperty("startDate", now - 90_061); addProperty("endDate", now)
        })
        val history = loanHistory()
        waitFor("the loans") { "Counting Stars" in AppHarness.visibleTexts(history) }
        // The row's open button says what it opens, and its word reads on its outline.
        // Counting Stars, still on loan, shows both buttons; each breaks its lines only between words.
        var row = ArrayList<View>().also { history.window.decorView.findViewsWithText(it, "Counting Stars", View.FIND_VIEWS_WITH_TEXT) }.first()
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        val web = row.findViewById<TextView>(R.id.action_button)!!
        val open = row.findViewById<TextView>(R.id.open_button)!!
        assertEquals(history.getString(R.string.license_option_statistics), open.text.toString())
        assertEquals(history.getString(R.string.label_reading_on_website), web.text.toString())
        for (b in listOf(web, open)) b.layout.let { l ->
            assertTrue("${b.text}: ${(0 until l.lineCount).map { l.text.substring(l.getLineStart(it), l.getLineEnd(it)) }}",
                b.isShown && (0 until l.lineCount - 1).all { l.text[l.getLineEnd(it) - 1].isWhitespace() })
        }
        // Line breaks need real text measures (GraphicsMode NATIVE); in this sandbox neither button is squeezed below half the row.
        assertTrue("${web.width} ${open.width}", minOf(web.width, open.width) * 2 >= row.findViewById<View>(R.id.action_layout).width)
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(row.findViewById(R.id.action_layout)))
        AppHarness.touch(history, web)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Ebook ") })
        ShadowDialog.getLatestDialog().dismiss()
        AppHarness.touch(history, open)
        waitFor("the reading statistics") {
            (history as FragmentActivity).supportFragmentManager.findFragmentByTag("statistics")?.isAdded == true
        }
        AppHarness.settle()
        // In dark mode every text of the sheet reads on what is behind it.
        val stats = (history as FragmentActivity).supportFragmentManager.findFragmentByTag("statistics")!!
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(stats.requireView()))
        assertEquals(listOf("1", "1", "1"), listOf(R.id.tv_day_number, R.id.tv_hour_number, R.id.tv_minute_number)
            .map { stats.requireView().findViewById<TextView>(it).text.toString() })
    }

    /** Loan history: the tab buttons switch between the titles and the library items (store/library/borrow/history). */
    @Test
    fun historyTabsSwitchLists() {
        val s = BackendStub.state()
        val now = System.currentTimeMillis() / 1000
        s.borrows.add(JsonObject().apply {
            addProperty("loanUID", "loan-test"); addProperty("memberUID", "member-anna"); addProperty("contentUID", "bib-atlas")
            addProperty("startDate", now - 86400); addProperty("expireDate", now + 86400 * 13); addProperty("extendCount", 0)
        })
        val history = loanHistory()
        waitFor("the titles") { "Counting Stars" in AppHarness.visibleTexts(history) }
        assertFalse("World Atlas" in AppHarness.visibleTexts(history))
        AppHarness.click(history, history.getString(R.string.history_tab_library_items))
        waitFor("the library items") {
            val texts = AppHarness.visibleTexts(history)
            "World Atlas" in texts && "Counting Stars" !in texts
        }
        // Pulling the shown list reloads it: a loan made meanwhile appears.
        s.borrows.add(JsonObject().apply {
            addProperty("loanUID", "loan-test-2"); addProperty("memberUID", "member-anna"); addProperty("contentUID", "bib-cooking")
            addProperty("startDate", now); addProperty("expireDate", now + 86400 * 14); addProperty("extendCount", 0)
        })
        refresh((history as HistoryActivity).binding.bookRefresh)
        waitFor("the new loan") { "Home Cooking" in AppHarness.visibleTexts(history) }
        AppHarness.click(history, history.getString(R.string.history_tab_titles))
        AppHarness.settle()
        assertTrue("Counting Stars" in AppHarness.visibleTexts(history))
    }

    /** Loan history: pulled again after a title left the member's history (licenses/histories), the list drops its row. */
    @Test
    fun historyRefreshDropsTitleThatLeft() {
        val history = loanHistory() as HistoryActivity
        waitFor("the loans") { AppHarness.visibleTexts(history).containsAll(listOf("Counting Stars", "City Weekly")) }
        synchronized(BackendStub.state()) {
            BackendStub.state().licenses.values.removeIf { Js.str(it, "memberUID") == "member-anna" && Js.str(it, "contentUID") == "magazine-weekly" }
        }
        refresh(history.binding.bibRefresh)
        waitFor("the shorter list") { !history.binding.bibRefresh.isRefreshing }
        AppHarness.settle()
        val texts = AppHarness.visibleTexts(history)
        assertTrue(texts.toString(), "Counting Stars" in texts && "City Weekly" !in texts)
        assertEquals(2, history.binding.bookRecycler.adapter!!.itemCount)
    }

    /** Loan history: pulling the library items while the server is out of reach stops the spinner. */
    @Test
    fun libraryItemsRefreshWithServerDownStopsSpinner() {
        val history = loanHistory() as HistoryActivity
        waitFor("the titles") { "Counting Stars" in AppHarness.visibleTexts(history) }
        AppHarness.click(history, history.getString(R.string.history_tab_library_items))
        AppHarness.settle()
        BackendStub.stop()
        refresh(history.binding.bookRefresh)
        assertTrue(history.binding.bookRefresh.isRefreshing)
        waitFor("the spinner stopped") { !history.binding.bookRefresh.isRefreshing }
    }

    /**
     * Kiosk: the search button opens the search page (kiosk/search); a found title opens its pop-up. The pop-up's info
     * lines read off the header that the code tints with the cover's colour:
     * Counting Stars' dark cover in light mode, then, the app opened again in dark mode, The River Keeper's light one.
     */
    @Test
    fun kioskSearchFindsTitleAndOpensPopUp() {
        fun popUpLinesRead(kiosk: KioskActivity, word: String, title: String) {
            kiosk.findViewById<View>(R.id.search_button)!!.performClick()
            AppHarness.settle()
            val page = kiosk.supportFragmentManager.fragments.filterIsInstance<KioskSearchFragment>().single()
            // The Search label has its own fill; dimmed while the field is empty, white once typed.
            val label = page.binding.searchButton
            fun labelContrast() = AppHarness.contrast(label.currentTextColor, AppHarness.colourBehind(label))
            assertTrue("empty: ${labelContrast()}", labelContrast() >= 2.0)
            page.binding.editTextTop.setText(word)
            assertTrue("typed: ${labelContrast()}", labelContrast() >= 4.5)
            AppHarness.touch(kiosk, label)
            waitFor("the found title") { title in AppHarness.visibleTexts(kiosk) }
            AppHarness.click(kiosk, title)
            waitFor("the title's pop-up") {
                AppHarness.settle(100)
                kiosk.contentDetailsDialog?.dialog?.isShowing == true
            }
            val popUp = kiosk.contentDetailsDialog!!.dialog!!
            val header = popUp.findViewById<View>(R.id.detail_header)!!
            waitFor("the cover's colour on the header") { header.background.colorFilter != null }
            val info = popUp.findViewById<View>(R.id.detail_info)!!
            assertTrue("\"$title\"" in texts(info))
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(info))
        }
        popUpLinesRead(AppHarness.signIn("kiosk@city.test", "kiosk1234") as KioskActivity, "stars", "Counting Stars")
        RuntimeEnvironment.setQualifiers("+night")
        val dark = AppHarness.launch(RoutingActivity::class.java) as KioskActivity
        assertTrue(dark.isDarkMode())
        popUpLinesRead(dark, "river", "The River Keeper")
    }

    /**
     * Kiosk: the dashboard (kiosk/dashboard) lists the library's most borrowed titles; a ranked cover opens the title's
     * pop-up. "All content" covers the ranking with its own opaque page.
     */
    @Test
    fun kioskDashboardListsMostBorrowed() {
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234") as KioskActivity
        waitFor("the most borrowed titles") { "The River Keeper" in AppHarness.visibleTexts(kiosk) }
        // Back on the first page keeps the dashboard on screen.
        kiosk.onBackPressedDispatcher.onBackPressed()
        AppHarness.settle()
        assertTrue("The River Keeper" in AppHarness.visibleTexts(kiosk))
        AppHarness.tapCover(kiosk, "The River Keeper")
        waitFor("the title's pop-up") { kiosk.contentDetailsDialog?.dialog?.isShowing == true }
        kiosk.contentDetailsDialog!!.dismiss()
        val choice = kiosk.findViewById<ViewGroup>(R.id.radio_group)!!
        // Each page choice's label reads on its pill, which the dashboard tints (checked the library's surface colour, unchecked black).
        fun choiceReads() {
            assertTrue(AppHarness.visibleTexts(kiosk).containsAll(listOf("Ranking", "All content", "Statistics")))
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(choice))
        }
        choiceReads()
        AppHarness.touch(kiosk, kiosk.findViewById(R.id.third_radio)!!)
        val holder = kiosk.findViewById<ViewGroup>(R.id.holder)!!
        waitFor("the all-content page") { holder.childCount == 2 }
        choiceReads()
        val page = holder.getChildAt(1)
        assertEquals(255, (page.background as ColorDrawable).alpha)
        assertTrue(page.isClickable)
        tapTitleTile(kiosk, "Counting Stars")
        kiosk.contentDetailsDialog!!.dismiss()
        // Statistics, then Ranking, each add a statistics page on top.
        val dashboard = kiosk.supportFragmentManager.fragments.filterIsInstance<app.filter.KioskDashboardFragment>().single()
        for ((n, radio) in listOf(R.id.fourth_radio, R.id.second_radio).withIndex()) {
            AppHarness.touch(kiosk, kiosk.findViewById(radio)!!)
            waitFor("the statistics page") { holder.childCount == 3 + n }
            assertTrue(dashboard.currentFragment is app.filter.StatisticsFragment && holder.getChildAt(2 + n) === dashboard.currentFragment!!.view)
            choiceReads()
        }
    }

    /** Signs the kiosk in, opens its home (kiosk/homepage), scrolls down to its section [section] and taps the section's first tile. */
    private fun kioskHomeTile(section: String): KioskActivity {
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234") as KioskActivity
        waitFor("the home's sections") { kiosk.kioskVm.overviews.value?.data != null }
        kiosk.findViewById<View>(R.id.home)!!.performClick()
        tapHomeTile(kiosk, section, 0)
        return kiosk
    }

    /** Scrolls the kiosk's home down to its section [section] and taps the section's tile number [index]. */
    private fun tapHomeTile(kiosk: KioskActivity, section: String, index: Int) {
        val home = { kiosk.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view) }
        waitFor(section) { home()?.scrollBy(0, 100); section in AppHarness.visibleTexts(kiosk) }
        val row = home()!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { section in texts(it) } }
        val tiles = inner(row)!!
        waitFor("the section's tiles") { tiles.childCount > index }
        AppHarness.firstClickable(tiles.getChildAt(index))!!.performClick()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun inner(v: View): androidx.recyclerview.widget.RecyclerView? = v as? androidx.recyclerview.widget.RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { inner(g.getChildAt(it)) } }

    /** The kiosk page's shown list of tiles. */
    private fun shownTiles(kiosk: KioskActivity): app.kiosk.content.ContentFragment {
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(kiosk.supportFragmentManager).filterIsInstance<app.kiosk.content.ContentFragment>().last { it.view?.isShown == true }
    }

    /** Taps the shown page's tile of the title [title] (a title tile shows no text) and waits for the title's pop-up. */
    private fun tapTitleTile(kiosk: KioskActivity, title: String) {
        waitFor("the tile of $title") {
            val page = shownTiles(kiosk)
            val list = page.binding!!.recyclerView
            list.scrollToPosition(maxOf(0, page.adapter!!.items.indexOfFirst { it.title == title }))
            AppHarness.settle(50)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { page.adapter!!.items[list.getChildAdapterPosition(it)].title == title }
                ?.performClick() != null
        }
        waitFor("the pop-up of $title") { kiosk.contentDetailsDialog?.dialog?.isShowing == true }
    }

    /**
     * Kiosk home lists the library's publishers; the first (North Star Press) opens its titles (kiosk/publishers/{id}), and
     * after going back the second (River Books) opens its own, from its first.
     */
    @Test
    fun kioskPublisherOpensItsTitles() {
        // River Books' e-book and four more: five titles, less than a page.
        val contents = BackendStub.state().contents
        repeat(4) { i -> contents["ebook-river-$i"] = contents["ebook-river"]!!.deepCopy().apply { addProperty("contentUID", "ebook-river-$i"); addProperty("title", "River Copy $i") } }
        val kiosk = kioskHomeTile("Publishers")
        val titles = {
            kiosk.supportFragmentManager.fragments.filterIsInstance<ContentPageFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<app.kiosk.content.ContentFragment>().flatMap { it.adapter?.items.orEmpty() }.map { it.title }
        }
        waitFor("the publisher's titles") { "Counting Stars" in titles() }
        assertFalse("The River Keeper" in titles())
        // Its 120 titles come 48 a page: scrolled to the end, the list loads pages two and three, each title once.
        val list = shownTiles(kiosk).binding!!.recyclerView
        waitFor("the last page") { list.smoothScrollToPosition(list.adapter!!.itemCount - 1); "Compass Note 59" in titles() }
        assertEquals(120, titles().distinct().size)
        assertEquals(120, titles().size)
        tapTitleTile(kiosk, "Counting Stars")
        kiosk.contentDetailsDialog!!.dismiss()
        kiosk.findViewById<View>(R.id.back_button)!!.performClick()
        tapHomeTile(kiosk, "Publishers", 1)
        waitFor("the second publisher's titles") { "The River Keeper" in titles() }
        assertEquals(setOf("The River Keeper", "River Copy 0", "River Copy 1", "River Copy 2", "River Copy 3"), titles().toSet())
        assertEquals(5, titles().size)
        tapTitleTile(kiosk, "The River Keeper")
    }

    /**
     * Kiosk home lists the library's categories; the first (Fiction) opens its page under its name. Its sort sheet's
     * "Newest first" lists the newest title first; a section's See more page's Category row opens the category sheet, whose
     * chips read in light mode, chosen and not, and a chosen one opens its category.
     */
    @Test
    fun kioskCategoryPageShowsItsName() {
        val kiosk = kioskHomeTile("Categories")
        waitFor("the category page") { ContentPageFragment::class.java in AppHarness.visiblePages(kiosk) }
        assertTrue("Fiction" in AppHarness.visibleTexts(kiosk))
        tapTitleTile(kiosk, "Counting Stars")
        kiosk.contentDetailsDialog!!.dismiss()
        AppHarness.touch(kiosk, kiosk.findViewById(R.id.second_highlight_row)!!)
        AppHarness.clickInDialog("Newest first")
        // Fiction's titles by the stand-in's start dates: 3 and 10 days ago, then Lantern Tale's copies (400).
        waitFor("the newest titles first") { shownTiles(kiosk).adapter!!.items.take(2).map { it.title } == listOf("The River Keeper", "Counting Stars") }
        kiosk.findViewById<View>(R.id.back_button)!!.performClick()
        waitFor("a section's See more") { "See more" in AppHarness.visibleTexts(kiosk) }
        AppHarness.click(kiosk, "See more")
        waitFor("the section's page") { kiosk.findViewById<View>(R.id.first_highlight_row)?.isShown == true }
        AppHarness.touch(kiosk, kiosk.findViewById(R.id.first_highlight_row)!!)
        waitFor("the category sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Category 112" in texts(it) } == true }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(sheet.window!!.decorView))
        sheet.findViewById<View>(R.id.category_filter_item_11)!!.performClick()
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(sheet.window!!.decorView))
        waitFor("the chosen category's page") {
            kiosk.filterIndex == 2 && kiosk.supportFragmentManager.fragments.filterIsInstance<ContentPageFragment>().any { it.isVisible && it.firstHighlight == "Category 2" }
        }
    }

    /** A kiosk home row scrolled away and back is bound again: its titles list keeps one position strip and draws again. */
    @Test
    fun kioskHomeRowScrolledBackDrawsAgain() {
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234") as KioskActivity
        waitFor("the home's sections") { kiosk.kioskVm.overviews.value?.data != null }
        kiosk.findViewById<View>(R.id.home)!!.performClick()
        val home = { kiosk.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!! }
        waitFor("the home's rows") { home().childCount > 0 }
        fun draw() = kiosk.window.decorView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
        draw()
        home().scrollBy(0, 5000); AppHarness.settle(100)
        home().scrollBy(0, -5000); AppHarness.settle(100)
        draw()
        assertEquals(1, home().getChildAt(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.section_list).itemDecorationCount)
    }

    /** Settings -> Kiosk mode asks first, then opens the kiosk; the kiosk's Library switch asks, then opens the main screen. */
    @Test
    fun switchToKioskAndBack() {
        val main = tapSettingsRow("Kiosk mode")
        AppHarness.settle()
        confirmLatestDialog()
        val kiosk = opened(main, KioskActivity::class.java)
        kiosk.findViewById<View>(R.id.library)!!.performClick()
        AppHarness.settle()
        confirmLatestDialog()
        opened(kiosk, MainActivity::class.java)
    }

    /** External survey link: the Survey row opens the library's survey address (menu/notification) in the browser. */
    @Test
    fun surveyRowOpensLibrarySurvey() {
        tapSettingsRow("Survey")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, intent.action)
        assertEquals("https://survey.city-library.test/readers", intent.dataString)
    }

    /** Library check-in: the device's location finds the nearby branches; picking one checks in there. */
    @Test
    fun checkInAtNearbyBranch() {
        pickBranchFrom(13.7563, 100.5018)
        waitFor("the check-in") { BackendStub.state().checkins.any { it["branchUID"].asString == "branch-city-main" } }
    }

    /** A check-in while the stored secondary colour is empty still shows the success sheet. */
    @Test
    fun checkInWithEmptySecondaryColourShowsSuccess() {
        pickBranchFrom(13.7563, 100.5018)
        session.prefs.SessionPrefs.savePreference("pref_color_secondary", "")
        val success = RuntimeEnvironment.getApplication().getString(R.string.settings_check_in_success)
        waitFor("the success sheet") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.txtSubtitle)?.text == success } }
    }

    /** Check-in away from the branch: the library refuses it and the app shows why. */
    @Test
    fun checkInFarFromBranchIsRefused() {
        pickBranchFrom(13.9, 100.9)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "You are too far from City Main Branch to check in" }
        assertTrue(BackendStub.state().checkins.isEmpty())
    }

    /** A printed-books member taps the library logo in Settings: the scanner opens, and a branch's check-in code checks her in there. */
    @Test
    fun checkInByScannedCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val main = signedIn(bibliography = true)
        settingsTab(main)
        val logo = main.findViewById<View>(R.id.logo_image)!!
        waitFor("the library logo") { logo.isShown }
        logo.performClick()
        val scanner = opened(main, ScannerActivity::class.java)
        AppHarness.scanOnScanner(scanner, "https://link-city.elibrary.page.link/?link=" + android.net.Uri.encode("https://link-city.elibrary.page.link/checkin/city/branch-city-main"))
        waitFor("the check-in") { BackendStub.state().checkins.any { it["branchUID"].asString == "branch-city-main" } }
    }

    /** Settings -> Check in at the library, with the device at the given place; picks City Main Branch from the list. */
    private fun pickBranchFrom(latitude: Double, longitude: Double) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val main = signedIn()
        val settings = settingsTab(main)
        settings.fusedLocationClient = deviceAt(latitude, longitude)
        AppHarness.click(main, "Check in at the library")
        waitFor("the branch list") { settings.dialog?.isShowing == true }
        val rows = settings.sheetBinding.sheetContent
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text.startsWith("City Main Branch") }.performClick()
    }

    /** Offline state: a lost network shows the message and marks the app offline; its return marks it online. */
    @Test
    fun offlineStateFollowsNetwork() {
        val main = signedIn() as MainActivity
        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callbacks = shadowOf(cm).networkCallbacks
        assertTrue(callbacks.isNotEmpty())
        val network = cm.activeNetwork ?: org.robolectric.shadows.ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        AppHarness.settle()
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(NetworkState.OFFLINE, main.mainVm.networkState.value)
        callbacks.forEach { it.onAvailable(network) }
        AppHarness.settle()
        assertEquals(NetworkState.ONLINE, main.mainVm.networkState.value)
    }


    /** The member joins Garden Science's waiting list from its page in the city library (Dana holds the only copy); returns main. */
    private fun waitForGardenScience(email: String, password: String): MainActivity {
        val now = System.currentTimeMillis() / 1000
        BackendStub.state().licenses["lic-dana"] = Js.obj("licenseUID", "lic-dana", "memberUID", "member-dana", "contentUID", "ebook-garden",
            "clientUID", "client-city", "licenseType", "Rent", "startDate", now, "expireDate", now + 86400, "active", true)
        val main = AppHarness.signIn(email, password)
        val details = AppHarness.openFirstLibraryTitle(main)
        (details as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>()
            .first { it.detailsContentId == "ebook-garden" }.binding.buttonSecond.performClick()
        waitFor("the reservation") { BackendStub.state().queue("ebook-garden").size == 1 }
        details.finish()
        return main as MainActivity
    }

    /** Tap a push with the app open: the push that Anna's copy is free asks, then opens the title's details. */
    @Test
    fun rentPushOpensTitleDetails() {
        val main = waitForGardenScience("anna@example.test", "anna1234")
        val push = RemoteMessage(Bundle().apply {
            putString("licenseType", "Rent"); putString("type", "WaitingList"); putString("contentUID", "ebook-garden")
            putString("clientUID", "client-city"); putString("gcm.n.e", "1"); putString("gcm.n.body", "Garden Science is free for you")
        })
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(push)
        // MainActivity is on top and single-top, so Android hands it the push's intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, main.packageManager.getActivityInfo(main.componentName, 0).launchMode)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        AppHarness.settle()
        assertEquals("Garden Science is free for you", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirmLatestDialog()
        val details = opened(main, BookDetailsActivity::class.java)
        waitFor("the title's details") { "How plants grow, in plain words." in AppHarness.visibleTexts(details) }
    }

    /** The push tapped in the tray while Ben is in the university: the app asks to switch to the city library, then opens the title. */
    @Test
    fun trayPushSwitchesLibraryThenOpensDetails() {
        val main = waitForGardenScience("ben@uni.test", "ben12345")
        waitFor("the library sheet") { main.clientListSheet?.dialog?.isShowing == true }
        AppHarness.clickInDialog("Uni Library")
        waitFor("main restarted in the university") { AppHarness.follow(main) !== main && UserSessionPrefs.userId == "client-uni" }
        val tapped = Intent().putExtra("google.message_id", "m-1").putExtra("licenseType", "Rent").putExtra("type", "WaitingList")
            .putExtra("contentUID", "ebook-garden").putExtra("clientUID", "client-city")
        val inUni = AppHarness.launch(RoutingActivity::class.java, tapped)
        confirmLatestDialog()
        val details = opened(inUni, BookDetailsActivity::class.java)
        waitFor("the title's details") { "How plants grow, in plain words." in AppHarness.visibleTexts(details) }
        assertEquals("client-city", UserSessionPrefs.userId)
    }

    /** The device's fused location, as Play services would report it. */
    private fun deviceAt(latitude: Double, longitude: Double): FusedLocationProviderClient {
        val fix = Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        return java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
            if (method.name == "getLastLocation") Tasks.forResult(fix) else null
        } as FusedLocationProviderClient
    }

    /**
     * Dark mode: from the start, every text reads at 3:1 or more on the colour drawn behind it: an admin's
     * bibliography management (its bottom panel, the status list), contact page, search words and tabs, Log out dialog; the
     * kiosk's dashboard with its page choice, a category page's sort sheet; a member's devices list and a title's page.
     */
    @Test
    @Config(qualifiers = "+night")
    fun darkModeTextsReadOnManagementAndKioskDashboard() {
        val main = AppHarness.settingsTab("admin@city.test", "admin1234")
        assertTrue(main.isDarkMode())
        AppHarness.click(main, "Bibliography management")
        AppHarness.settle()
        val bib = AppHarness.follow(main, 1)
        assertTrue(AppHarness.visibleTexts(bib).containsAll(listOf("Check item status", "Scan a barcode or type it in")))
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(bib.findViewById(R.id.bottom_layout)))
        // "Status and branch" lists the item statuses in a sheet, each row on its rounded fill.
        AppHarness.click(bib, "Status and branch")
        val statuses = listOf("On shelf", "Borrowed", "Repair", "Lost")
        waitFor("the status list") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).containsAll(statuses) } == true }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(sheet.window!!.decorView))
        sheet.dismiss()
        // The library's contact page: each row on its bottom-lined fill.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val contact = AppHarness.openRow(main, "Contact the library", "the contact page") { it is com.telvatix.elibrary.android.features.contact.ContactActivity }
        waitFor("the library's contact details") { "City Public Library" in AppHarness.visibleTexts(contact) }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(contact.window.decorView))
        contact.finish()
        // Search: the trending words on their rounded fill, then the result tabs (the one not chosen on its own fill).
        main.findViewById<View>(R.id.nav_search)!!.performClick()
        AppHarness.settle()
        val words = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_keywords)!!
        waitFor("the trending words") { words.isShown && words.childCount > 0 }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(words))
        main.findViewById<EditText>(R.id.edit_search)!!.setText("garden")
        main.findViewById<View>(R.id.button_search)!!.performClick()
        waitFor("the result tabs") { main.findViewById<View>(R.id.btn_tab_second)?.isShown == true }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(main.findViewById<View>(R.id.btn_tab_second).parent as View))
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.settle()
        // The screen's camera permission request goes unanswered (BibJobsTest types codes in).
        bib.finish()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppHarness.click(main, "Log out")
        AppHarness.settle()
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        confirmLatestDialog()
        opened(main, com.telvatix.elibrary.android.features.onboarding.OnboardingActivity::class.java)
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234") as KioskActivity
        waitFor("the ranking") { AppHarness.visibleTexts(kiosk).containsAll(listOf("The River Keeper", "Today", "All time", "Most read", "อีบุ๊ก")) }
        assertEquals(emptyList<String>(), listOf(R.id.kiosk_header, R.id.holder, R.id.bar).flatMap { AppHarness.unreadableTexts(kiosk.findViewById(it)) })
        // The page choice's labels read on their tinted pills, at the start and after a tap on each choice, which opens its page.
        val choice = kiosk.findViewById<ViewGroup>(R.id.radio_group)!!
        val dashboard = kiosk.supportFragmentManager.fragments.filterIsInstance<app.filter.KioskDashboardFragment>().single()
        for ((radio, page) in listOf(0 to null, R.id.third_radio to app.kiosk.content.ContentFragment::class.java,
                R.id.fourth_radio to app.filter.StatisticsFragment::class.java, R.id.second_radio to app.filter.StatisticsFragment::class.java)) {
            val before = dashboard.currentFragment
            if (radio != 0) {
                AppHarness.touch(kiosk, kiosk.findViewById(radio)!!)
                waitFor("the page of ${kiosk.resources.getResourceEntryName(radio)}") {
                    dashboard.currentFragment.let { it !== before && it?.javaClass == page && it?.view?.parent === kiosk.findViewById(R.id.holder) }
                }
            }
            assertTrue(AppHarness.visibleTexts(kiosk).containsAll(listOf("Ranking", "All content", "Statistics")))
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(choice))
        }
        // The kiosk's Home, on the library's light background colour in both modes: the section titles and the
        // category tiles' names read (each row checked once shown, scrolling down to it).
        kiosk.findViewById<View>(R.id.home)!!.performClick()
        val homeList = { kiosk.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view) }
        for (section in listOf("New arrivals", "Categories")) {
            waitFor(section) { (section in AppHarness.visibleTexts(kiosk)).also { if (!it) homeList()?.scrollBy(0, 100) } }
            val row = homeList()!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { section in texts(it) } }
            waitFor("the tiles of $section") { inner(row)!!.childCount > 0 }
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(row))
        }
        assertTrue(AppHarness.visibleTexts(kiosk).containsAll(listOf("Fiction", "Science")))
        // The kiosk's category page: its sort sheet's options read on their fills, before and after the choice moves.
        tapHomeTile(kiosk, "Categories", 0)
        waitFor("the category page") { ContentPageFragment::class.java in AppHarness.visiblePages(kiosk) }
        AppHarness.touch(kiosk, kiosk.findViewById(R.id.second_highlight_row)!!)
        waitFor("the sort sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Oldest first" in texts(it) } == true }
        val sorts = ShadowDialog.getLatestDialog()
        for (option in listOf(0, R.id.sort_start_date_ascending, R.id.sort_start_date_descending)) {
            if (option != 0) sorts.findViewById<View>(option)!!.performClick()
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(sorts.window!!.decorView))
        }
        sorts.dismiss()
        // The kiosk's Library switch, Settings -> Log out; then Anna (a second device of hers as set-up) -> Settings
        // -> Active devices: every row's name and status read; Garden Science's page: its contributor rows and category chips read.
        kiosk.findViewById<View>(R.id.library)!!.performClick()
        AppHarness.settle()
        confirmLatestDialog()
        val library = opened(kiosk, MainActivity::class.java)
        settingsTab(library)
        AppHarness.click(library, "Log out")
        AppHarness.settle()
        confirmLatestDialog()
        opened(library, com.telvatix.elibrary.android.features.onboarding.OnboardingActivity::class.java)
        BackendStub.state().devices.getOrPut("member-anna") { LinkedHashMap() }["anna-tablet"] = Js.obj("deviceuid", "anna-tablet",
            "devicetoken", "anna-tablet-token", "devicename", "Anna's tablet", "devicemodel", "Tab S8", "os", "android", "osversion", "13", "regisDate", 0)
        val member = AppHarness.settingsTab()
        val devices = AppHarness.openRow(member, "Active devices", "the devices page") { it is com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity }
        waitFor("both devices") { AppHarness.visibleTexts(devices).let { t -> "This device" in t && t.any { it.startsWith("Last accessed") } && "Anna's tablet Tab S8 (android 13)" in t } }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(devices.findViewById(R.id.refresh_layout_05fb)))
        devices.finish()
        // Ben holds Garden Science's only copy (set-up), so its page offers the waiting list.
        val now = System.currentTimeMillis() / 1000
        BackendStub.state().licenses["lic-ben"] = Js.obj("licenseUID", "lic-ben", "memberUID", "member-ben", "contentUID", "ebook-garden",
            "clientUID", "client-city", "licenseType", "Rent", "startDate", now, "expireDate", now + 86400, "active", true)
        val details = AppHarness.openFirstLibraryTitle(member)
        val page = (details as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().first { it.detailsContentId == "ebook-garden" }
        val rows = page.binding.recyclerView
        waitFor("the contributor rows and category chips") { rows.childCount >= 2 && page.binding.valueText.isShown && page.binding.footerTextTwo.isShown }
        assertEquals(emptyList<String>(), listOf(rows, page.binding.valueText, page.binding.footerTextTwo).flatMap { AppHarness.unreadableTexts(it) })
        // Anna joins the waiting list; the page's button again asks "Leave the waiting list?" (the activity's default
        // dialog theme, dark here): Cancel and Leave read on its fill, and Leave leaves the list.
        AppHarness.click(details, details.getString(R.string.waiting_listed))
        waitFor("the queue place") { details.getString(R.string.qr_text, "1") in AppHarness.visibleTexts(details) }
        AppHarness.touch(details, page.binding.buttonSecond)
        val leave = ShadowDialog.getLatestDialog()
        assertTrue(texts(leave.window!!.decorView).containsAll(listOf("Leave the waiting list?", "Cancel", "Leave")))
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(leave.window!!.decorView))
        AppHarness.clickInDialog("Leave")
        waitFor("the join button") { "member-anna" !in BackendStub.state().queue("ebook-garden") && details.getString(R.string.waiting_listed) in AppHarness.visibleTexts(details) }
    }
}
