package com.telvatix.elibrary.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStub
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.contents.ContentListActivity
import com.telvatix.elibrary.android.features.library.category.CategoriesActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.library.client.ClientCategoryActivity
import com.telvatix.elibrary.android.features.library.client.book.PrivateBooksActivity
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastListActivity
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastSubcategoryActivity
import com.telvatix.elibrary.android.features.library.client.subcategory.ClientSubcategoryActivity
import com.telvatix.elibrary.android.features.library.client.video.VideoListActivity
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Browsing lists, each from a member's sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CatalogJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Signs anna in and opens the Library tab's page [tab]. */
    private fun library(tab: String): Activity {
        val main = AppHarness.signInToShelf()
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        AppHarness.settle()
        return page(main, tab)
    }

    /** Taps the shown pager tab [tab]. */
    private fun page(main: Activity, tab: String): Activity {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == tab && v.parent is TabLayout.TabView) return v.parent as View
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        find(main.window.decorView)!!.performClick()
        AppHarness.settle()
        return main
    }

    /** Scrolls the shown lists until the section [title] shows, taps its [more] and returns the screen it opens. */
    private fun seeMore(activity: Activity, title: String, more: String = "More"): Activity {
        AppHarness.waitUntil("the section $title") {
            findAll(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 300) }
            AppHarness.settle(50)
            title in AppHarness.visibleTexts(activity)
        }
        // The section is the smallest view holding a text [title] and a [more] (a tile may carry the same text).
        fun sectionOf(v: View): View = if (findAll(v).any { it is TextView && it.text.toString() == more }) v else sectionOf(v.parent as View)
        val section = findAll(activity.window.decorView).filter { it is TextView && it.text.toString() == title }.map(::sectionOf)
            .minBy { findAll(it).size }
        var button = findAll(section).first { it is TextView && it.text.toString() == more }
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
        AppHarness.waitUntil("the screen behind $title") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }
        return AppHarness.follow(activity)
    }

    /** Puts [n] newer copies of the title [uid] in the stand-in's catalogue, so that a list's own titles fall on its page two. */
    private fun copies(uid: String, n: Int = 48) {
        val contents = BackendStub.state().contents
        val newest = System.currentTimeMillis() / 1000 + 3600
        repeat(n) { i -> contents["$uid-$i"] = contents[uid]!!.deepCopy().apply { addProperty("contentUID", "$uid-$i"); addProperty("title", "Copy $i"); remove("channelName"); addProperty("uploadDate", newest + i) } }
    }

    /** Scrolls the shown lists down (their next pages load on the way) until [text] shows. */
    private fun scrollTo(activity: Activity, text: String) = AppHarness.waitUntil("$text further down", 30_000) {
        findAll(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 600) }
        AppHarness.settle(100)
        text in AppHarness.visibleTexts(activity)
    }

    private fun findAll(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.isShown) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) findAll(v.getChildAt(i), out) }
        return out
    }

    /** The tab's collapsing header [bar] shows its [title] in a colour other than the one the tab paints the bar. */
    private fun assertHeaderTitleReads(main: Activity, bar: Int, title: Int) {
        val header = findShown(main.window.decorView) { it.id == bar }!!
        assertNotEquals((header.background as android.graphics.drawable.ColorDrawable).color, header.findViewById<TextView>(title).currentTextColor)
    }

    @Test
    fun everythingSeeMoreOpensAllBooks() {
        // Anna's seeded copy of Counting Stars has ended, so she can borrow it again.
        BackendStub.state().licenses.values.filter { it.get("contentUID").asString == "ebook-stars" }.forEach { it.addProperty("active", false) }
        copies("ebook-stars")
        val all = seeMore(library("E-books"), "Everything")
        assertEquals(AllBooksActivity::class.java, all.javaClass)
        // Page two is the free list's too.
        scrollTo(all, "Counting Stars")
        assertTrue("The River Keeper" !in AppHarness.visibleTexts(all))
        // A free title's page fills from the free store, and the title is borrowed from its own page.
        AppHarness.tapCover(all, "Counting Stars")
        AppHarness.settle()
        val details = AppHarness.follow(all)
        AppHarness.endSharedElementTransition(details)
        AppHarness.waitUntil("the free title's details") { "Short stories for quiet nights." in AppHarness.visibleTexts(details) }
        // The pager holds the neighbouring copies' pages too: the button tapped is the one on screen.
        val rect = android.graphics.Rect()
        val borrow = findAll(details.window.decorView).first { it is TextView && it.text.toString() == details.getString(R.string.rent_now) && it.getGlobalVisibleRect(rect) && it.hasOnClickListeners() }
        borrow.performClick()
        AppHarness.settle()
        AppHarness.clickInDialog(details.getString(R.string.dialog_reload_positive))
        AppHarness.waitUntil("the loan") { BackendStub.state().activeLicense("member-anna", "ebook-stars") != null }
    }

    @Test
    fun freeTitleOnTheHomePagePagesItsNeighbours() {
        // The Home page is the rent store's: a free title tapped there opens one pager in which the titles for rent fill too.
        val main = library("Home")
        assertHeaderTitleReads(main, R.id.collapsing_toolbar, R.id.tv_title)
        AppHarness.waitUntil("the free title's cover") { AppHarness.settle(100); findShown(main.window.decorView) { "ebook-stars" in (it.transitionName ?: "") } != null }
        clickableParent(findShown(main.window.decorView) { "ebook-stars" in (it.transitionName ?: "") }!!).performClick()
        AppHarness.settle()
        val details = AppHarness.follow(main)
        AppHarness.endSharedElementTransition(details)
        AppHarness.waitUntil("the neighbouring title for rent") { AppHarness.settle(100); "Old Tales Read Aloud" in AppHarness.visibleTexts(details) }
    }

    @Test
    fun rentEverythingSeeMoreOpensAllBooks() {
        copies("ebook-garden")
        // The Home page's sections are the rent store's: its "More" takes the other branch of MainActivity.onSeeMore.
        val all = seeMore(library("Home"), "Everything")
        assertEquals(AllBooksActivity::class.java, all.javaClass)
        scrollTo(all, "The River Keeper")
    }

    @Test
    fun readyToBorrowSeeMoreOpensContentList() {
        val list = seeMore(library("Home"), "Ready to borrow")
        assertEquals(ContentListActivity::class.java, list.javaClass)
        AppHarness.waitUntil("the titles") { "A Short History of the City" in AppHarness.visibleTexts(list) }
    }

    @Test
    fun setSeeMoreOpensItsTitles() {
        val set = seeMore(library("Home"), "Sets")
        assertEquals(SetContentsActivity::class.java, set.javaClass)
        AppHarness.waitUntil("the set's titles") { "Garden Science" in AppHarness.visibleTexts(set) }
    }

    @Test
    fun bannerOpensItsTitle() {
        val main = library("Home")
        AppHarness.waitUntil("the banners") { main.findViewById<View>(R.id.banner_carousel_pager)?.isShown == true }
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.banner_carousel_pager)!!
        fun clickable(v: View): View? {
            if (v.hasOnClickListeners()) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) clickable(v.getChildAt(i))?.let { return it }
            return null
        }
        // The carousel loops over the library's banners; the first is the one for The River Keeper.
        clickable((pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!)!!.performClick()
        AppHarness.waitUntil("the banner's title") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val details = AppHarness.follow(main)
        assertEquals(BookDetailsActivity::class.java, details.javaClass)
        AppHarness.waitUntil("the title's details") { "The River Keeper" in AppHarness.visibleTexts(details) }
    }

    @Test
    fun subcategoryBannerOpensItsSubcategory() {
        // A third banner, for Fiction's Novels: the carousel opens on its third page.
        BackendStub.state().seed.getAsJsonArray("banners").add(com.google.gson.JsonParser.parseString(
            """{"bannerUID": "banner-novels", "bannerType": "Subcategory", "value": "1", "subValue": "11", "licenseType": "Rent", "clients": ["client-city"]}"""))
        val main = library("Home")
        AppHarness.waitUntil("the banners") { main.findViewById<View>(R.id.banner_carousel_pager)?.isShown == true }
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.banner_carousel_pager)!!
        AppHarness.firstClickable((pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!)!!.performClick()
        AppHarness.waitUntil("the banner's subcategory") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val subcategory = AppHarness.follow(main)
        assertEquals(SubcategoryActivity::class.java, subcategory.javaClass)
        AppHarness.waitUntil("the subcategory's titles") { AppHarness.settle(100); "The River Keeper" in AppHarness.visibleTexts(subcategory) }
    }

    /** Opens the details of the library's newest title, Garden Science (by Ploy Chan, from North Star Press). */
    private fun gardenScienceDetails(): Activity = AppHarness.openFirstLibraryTitle(AppHarness.signInToShelf())

    /** Taps the view showing [name] on [screen] and returns the screen it opens. */
    private fun tapToOpen(screen: Activity, name: String): Activity {
        AppHarness.click(screen, name)
        AppHarness.waitUntil("the screen behind $name") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null }
        return AppHarness.follow(screen)
    }

    @Test
    fun authorRowOpensTheWritersTitles() {
        // Ploy Chan's three titles and 107 newer copies of Garden Science: 110, three pages of 48.
        copies("ebook-garden", 107)
        val list = tapToOpen(gardenScienceDetails(), "Ploy Chan")
        assertEquals(ContentListActivity::class.java, list.javaClass)
        AppHarness.waitUntil("the writer's titles") { "Copy 106" in AppHarness.visibleTexts(list) }
        assertTrue("The River Keeper" !in AppHarness.visibleTexts(list))
        // A quick swipe scrolls twice before page two answers: that page still comes once.
        (list as ContentListActivity).binding.recyclerView.run { scrollBy(0, 2000); scrollBy(0, 2000) }
        // Scrolled to the end, pages two and three continue her list: her 110 titles, each once.
        scrollTo(list, "Library Talk")
        AppHarness.settle()
        val titles = (list as ContentListActivity).contentAdapter!!.items.map { it.title }
        assertEquals(titles.toString(), 110, titles.size)
        assertEquals((0 until 107).map { "Copy $it" }.toSet() + setOf("Garden Science", "City Weekly", "Library Talk"), titles.toSet())
    }

    @Test
    fun publisherRowOpensThePublishersBooks() {
        val books = tapToOpen(gardenScienceDetails(), "North Star Press")
        assertEquals(PublisherBooksActivity::class.java, books.javaClass)
        AppHarness.waitUntil("the publisher's books") { "Counting Stars" in AppHarness.visibleTexts(books) }
        assertTrue("The River Keeper" !in AppHarness.visibleTexts(books))
        // Its 120 e-books (60 for rent, 60 free) come 48 a page: scrolling on loads the next pages, each title once.
        scrollTo(books, "Compass Note 59")
        assertEquals(120, (books as PublisherBooksActivity).publisherBooksAdapter.itemCount)
    }

    @Test
    fun publisherRowOfAFreeTitleListsItsFreeBooks() {
        val main = library("E-books")
        scrollTo(main, "Counting Stars")
        AppHarness.click(main, "Counting Stars")
        AppHarness.waitUntil("the title's page") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val details = AppHarness.follow(main)
        AppHarness.waitUntil("the publisher row") { AppHarness.endSharedElementTransition(details); AppHarness.settle(100); "North Star Press" in AppHarness.visibleTexts(details) }
        val books = tapToOpen(details, "North Star Press")
        assertEquals(PublisherBooksActivity::class.java, books.javaClass)
        AppHarness.waitUntil("the publisher's free books") { AppHarness.settle(100); "Counting Stars" in AppHarness.visibleTexts(books) }
        assertTrue("Garden Science" !in AppHarness.visibleTexts(books))
        // All 60 free titles, each once.
        scrollTo(books, "Lantern Tale 59")
        assertEquals(60, (books as PublisherBooksActivity).publisherBooksAdapter.itemCount)
    }

    @Test
    fun sponsorsListAndDetails() {
        val sponsors = seeMore(library("Home"), "Our sponsors")
        assertEquals(SponsorListActivity::class.java, sponsors.javaClass)
        AppHarness.waitUntil("the main sponsors") { "Friendly Bank" in AppHarness.visibleTexts(sponsors) }
        // The channel sponsors follow under their own heading.
        val texts = AppHarness.visibleTexts(sponsors)
        assertTrue(texts.toString(), texts.indexOf("Corner Cafe") > texts.indexOf("Channel sponsors"))
        AppHarness.click(sponsors, "Friendly Bank")
        AppHarness.waitUntil("the sponsor's details") { AppHarness.settle(100); "Supports reading in the city." in sheetTexts(sponsors) }
    }

    /** The texts of the activity's shown dialogs (bottom sheets). */
    private fun sheetTexts(activity: Activity): List<String> =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            .flatMap { root -> mutableListOf<String>().also { out -> fun walk(v: View) { if (v is TextView && v.text.isNotBlank()) out += v.text.toString(); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }; walk(root) } }

    @Test
    fun freeCategoriesSeeMoreOpensTheCategoryGrid() {
        val grid = seeMore(library("E-books"), "Browse categories")
        assertEquals(CategoriesActivity::class.java, grid.javaClass)
        AppHarness.waitUntil("the free categories") { "Talk" in AppHarness.visibleTexts(grid) }
        // Science has no free title.
        assertTrue("Science" !in AppHarness.visibleTexts(grid))
        val category = tapToOpen(grid, "Fiction")
        assertEquals(SubcategoryActivity::class.java, category.javaClass)
        AppHarness.waitUntil("the category's free titles") { AppHarness.settle(100); "Counting Stars" in AppHarness.visibleTexts(category) }
    }

    @Test
    fun equipmentShelfMoreOpensTheEquipmentList() {
        // The librarian's menu has the library items tab.
        val main = AppHarness.signIn("admin@city.test", "admin1234")
        AppHarness.waitUntil("the library items tab", 30_000) { AppHarness.settle(100); main.findViewById<View>(R.id.nav_bib)?.isShown == true }
        main.findViewById<View>(R.id.nav_bib)!!.performClick()
        AppHarness.settle()
        assertHeaderTitleReads(main, R.id.contentToolbar, R.id.tvTitle)
        val list = seeMore(page(main, "Library"), "Everything")
        assertEquals(AllBooksActivity::class.java, list.javaClass)
        AppHarness.waitUntil("the equipment") { AppHarness.settle(100); "Reading Tablet" in AppHarness.visibleTexts(list) }
    }

    @Test
    fun podcastCategoryOpensItsSubcategories() {
        val main = library("E-books")
        scrollTo(main, "Library Talk")
        AppHarness.click(main, "Library Talk")
        AppHarness.settle()
        val podcast = AppHarness.follow(main)
        assertEquals(PodcastDetailsActivity::class.java, podcast.javaClass)
        AppHarness.waitUntil("the podcast's category") { "Talk" in AppHarness.visibleTexts(podcast) }
        AppHarness.click(podcast, "Talk")
        AppHarness.waitUntil("the category's podcasts") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(podcast).peekNextStartedActivity() != null }
        val category = AppHarness.follow(podcast)
        assertEquals(PodcastSubcategoryActivity::class.java, category.javaClass)
        AppHarness.waitUntil("the subcategory's podcasts") { "Library Talk" in AppHarness.visibleTexts(category) }
    }

    /** Signs Sam in to the university, a school library (its own store), and opens the school menu's store tab. */
    private fun schoolStore(): Activity {
        val main = AppHarness.signIn("sam@uni.test", "sam12345")
        AppHarness.waitUntil("the school menu") { AppHarness.settle(100); main.findViewById<View>(R.id.nav_client_store)?.isShown == true }
        main.findViewById<View>(R.id.nav_client_store)!!.performClick()
        AppHarness.settle()
        return main
    }

    /** Scrolls the school store's overview to the section [title] (a category tile may carry the same text) and taps its "See more". */
    private fun schoolSeeMore(main: Activity, title: String): Activity {
        AppHarness.waitUntil("the section $title") {
            AppHarness.settle(50)
            val shown = findShown(main.window.decorView) { it.id == R.id.title && it is TextView && it.text.toString() == title } != null
            if (!shown) (findShown(main.window.decorView) { it is RecyclerView && it.canScrollVertically(1) } as RecyclerView?)?.scrollBy(0, 300)
            shown
        }
        return seeMore(main, title, "See more")
    }

    private fun clickableParent(v: View): View = if (v.hasOnClickListeners()) v else clickableParent(v.parent as View)

    private fun findShown(v: View, hit: (View) -> Boolean): View? {
        if (v.isShown && hit(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), hit)?.let { return it }
        return null
    }

    @Test
    fun schoolLibraryShowsItsPrivateStore() {
        val main = schoolStore()
        assertTrue(main.findViewById<View>(R.id.nav_library) == null)
        assertHeaderTitleReads(main, R.id.toolbar, R.id.title_view_07a8)
        AppHarness.waitUntil("the school's own titles") { AppHarness.settle(100); "Little Circuits" in AppHarness.visibleTexts(main) }
        // Its private title (in the Science row) has an author row that lists the writer's titles by name.
        scrollTo(main, "Lecture Notes")
        AppHarness.tapCover(main, "Lecture Notes")
        AppHarness.waitUntil("the title's page") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val details = AppHarness.follow(main)
        AppHarness.endSharedElementTransition(details)
        // The pager holds the row's other titles too, by the same writer: the author row tapped is on the private title's page.
        fun page() = (findShown(details.window.decorView) { it is androidx.viewpager2.widget.ViewPager2 } as androidx.viewpager2.widget.ViewPager2?)
            ?.let { (it.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(it.currentItem) }
        AppHarness.waitUntil("the private title's page") { AppHarness.settle(100); page()?.let { p -> findShown(p) { (it as? TextView)?.text.toString() == "Lecture Notes" } } != null }
        clickableParent(findShown(page()!!) { (it as? TextView)?.text.toString() == "John Carter" }!!).performClick()
        AppHarness.waitUntil("the writer's list") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity() != null }
        val titles = AppHarness.follow(details)
        AppHarness.waitUntil("the writer's titles") { AppHarness.settle(100); "Campus Guide" in AppHarness.visibleTexts(titles) }
    }

    @Test
    fun schoolMostBorrowedRowJoinsTheWaitingList() {
        // Ben holds Garden Science's only copy, so its row in the school's most borrowed offers the waiting list.
        val now = System.currentTimeMillis() / 1000
        BackendStub.state().licenses["lic-ben"] = backend.Js.obj("licenseUID", "lic-ben", "memberUID", "member-ben", "contentUID", "ebook-garden",
            "clientUID", "client-uni", "licenseType", "Rent", "startDate", now, "expireDate", now + 86400, "active", true)
        val main = schoolStore()
        fun rowButton(): android.widget.Button? = findShown(main.window.decorView) { it.id == R.id.title && (it as? TextView)?.text.toString() == "Garden Science" }
            ?.let { (it.parent as View).findViewById(R.id.action_button) }
        AppHarness.waitUntil("the most borrowed row") {
            AppHarness.settle(50)
            if (rowButton() == null) (findShown(main.window.decorView) { it is RecyclerView && it.canScrollVertically(1) } as RecyclerView?)?.scrollBy(0, 300)
            rowButton() != null
        }
        assertEquals(main.getString(R.string.waiting_listed), rowButton()!!.text.toString())
        rowButton()!!.performClick()
        AppHarness.waitUntil("the reservation") { AppHarness.settle(100); "member-sam" in BackendStub.state().queue("ebook-garden") }
        // The overview reloads (and settles) and the row now leaves the waiting list.
        AppHarness.waitUntil("the leave button") { AppHarness.settle(100); rowButton()?.text.toString() == main.getString(R.string.cancel_waiting_list) }
        assertEquals(main.getString(R.string.rental_waiting_create_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The same button leaves the waiting list, once the member confirms it.
        rowButton()!!.performClick()
        AppHarness.settle()
        AppHarness.clickInDialog(main.getString(R.string.dialog_message_btn_ok))
        AppHarness.waitUntil("the leave") { AppHarness.settle(100); "member-sam" !in BackendStub.state().queue("ebook-garden") }
        AppHarness.waitUntil("the join button") { AppHarness.settle(100); rowButton()?.text.toString() == main.getString(R.string.waiting_listed) }
        assertEquals(main.getString(R.string.rental_waiting_cancel_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun schoolCategoryOpensItsSubcategories() {
        val main = page(schoolStore(), "Categories")
        AppHarness.waitUntil("the school's categories") { AppHarness.settle(100); "Science" in AppHarness.visibleTexts(main) }
        val category = tapToOpen(main, "Science")
        assertEquals(ClientSubcategoryActivity::class.java, category.javaClass)
        AppHarness.waitUntil("the subcategories' titles") { AppHarness.settle(100); "Little Circuits" in AppHarness.visibleTexts(category) }
    }

    @Test
    fun schoolStorePulledAfterItsTitlesGoKeepsItsCategories() {
        val main = schoolStore()
        AppHarness.waitUntil("the school's own titles") { AppHarness.settle(100); "Little Circuits" in AppHarness.visibleTexts(main) }
        var list = findShown(main.window.decorView) { (it as? TextView)?.text.toString() == "Little Circuits" }!!
        while (list !is androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list = list.parent as View
        // The phone's network is up: Android tells the app's network callbacks so once they register.
        val cm = main.getSystemService(android.net.ConnectivityManager::class.java)
        org.robolectric.Shadows.shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork ?: org.robolectric.shadows.ShadowNetwork.newInstance(1)) }
        AppHarness.settle()
        // The university withdraws its titles: the pulled overview keeps its banner and its categories row.
        BackendStub.state().contents.values.forEach { it.getAsJsonArray("clients")?.remove(com.google.gson.JsonPrimitive("client-uni")) }
        AppHarness.pull(list)
        AppHarness.waitUntil("the titles gone") { AppHarness.settle(100); "Little Circuits" !in AppHarness.visibleTexts(main) }
        assertTrue("Fiction" in AppHarness.visibleTexts(main))
    }

    @Test
    fun schoolNewTitlesSeeMoreOpensHomeContents() = schoolSectionOpens("New ebooks", HomeContentsActivity::class.java, "Little Circuits")

    @Test
    fun schoolPodcastSectionSeeMoreOpensPodcastList() = schoolSectionOpens("Talk", PodcastListActivity::class.java, "Library Talk", "podcast-talk")

    @Test
    fun schoolVideoSectionSeeMoreOpensVideoList() = schoolSectionOpens("Documentary", VideoListActivity::class.java, "A Walk Round the Campus", "video-campus")

    /** A school store section's See more opens [screen], which lists [title] (with [copied]'s copies before it, on page two). */
    private fun schoolSectionOpens(section: String, screen: Class<*>, title: String, copied: String? = null) {
        copied?.let { copies(it) }
        val list = schoolSeeMore(schoolStore(), section)
        assertEquals(screen, list.javaClass)
        scrollTo(list, title)
    }

    @Test
    fun schoolCategoriesSeeMoreOpensTheCategoryScreen() {
        // A member with printed-book access sees the categories on their own screen (others switch to the tab).
        BackendStub.state().members["member-sam"]!!.addProperty("isBibliography", true)
        val categories = schoolSeeMore(schoolStore(), "Categories")
        assertEquals(ClientCategoryActivity::class.java, categories.javaClass)
        AppHarness.waitUntil("the school's categories") { AppHarness.settle(100); "Science" in AppHarness.visibleTexts(categories) }
    }

    @Test
    fun schoolCategoryScreenPulledAfterSectionsGoShowsTheRest() {
        BackendStub.state().members["member-sam"]!!.addProperty("isBibliography", true)
        val categories = schoolSeeMore(schoolStore(), "Categories")
        AppHarness.waitUntil("the school's sections") { AppHarness.settle(100); "podcast" in AppHarness.visibleTexts(categories) }
        // The library withdraws its podcast and video categories; the pulled list keeps the e-book section alone.
        BackendStub.state().categories.removeIf { it["contentType"].asString != "ebook" }
        AppHarness.pull(categories.findViewById(R.id.refresh_layout)!!)
        AppHarness.waitUntil("the e-book section alone") { AppHarness.settle(100); "podcast" !in AppHarness.visibleTexts(categories) }
        assertTrue("Science" in AppHarness.visibleTexts(categories))
    }

    @Test
    fun schoolAllEbooksSeeMoreOpensPrivateBooks() {
        copies("ebook-campus")
        val books = schoolSeeMore(schoolSeeMore(schoolStore(), "New ebooks"), "All ebooks")
        assertEquals(PrivateBooksActivity::class.java, books.javaClass)
        scrollTo(books, "Campus Guide")
        // The list ends after page two: the school's 5 e-books and the 48 copies, once each.
        val grid = books.findViewById<RecyclerView>(R.id.recycler_view)!!
        repeat(3) { grid.scrollBy(0, 2000); AppHarness.settle(200) }
        assertEquals(53, grid.adapter!!.itemCount)
    }
}
