package com.telvatix.elibrary.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.contents.ContentListActivity
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Browsing lists (jobs.md sections 2-3), each from a member's sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CatalogJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Signs anna in and opens the Library tab's page [tab]. */
    private fun library(tab: String): Activity {
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        AppHarness.waitUntil("the member's shelf") { "The River Keeper" in AppHarness.visibleTexts(main) }
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        AppHarness.settle()
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == tab && v.parent is TabLayout.TabView) return v.parent as View
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        find(main.window.decorView)!!.performClick()
        AppHarness.settle()
        return main
    }

    /** Scrolls the shown lists until the section [title] shows, taps its "More" and returns the screen it opens. */
    private fun seeMore(activity: Activity, title: String): Activity {
        fun all(v: View, out: MutableList<View> = mutableListOf()): List<View> {
            if (v.isShown) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out) }
            return out
        }
        AppHarness.waitUntil("the section $title") {
            all(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 300) }
            AppHarness.settle(50)
            title in AppHarness.visibleTexts(activity)
        }
        var section: View = all(activity.window.decorView).first { it is TextView && it.text.toString() == title }
        while (all(section).none { it is TextView && it.text.toString() == "More" }) section = section.parent as View
        var more = all(section).first { it is TextView && it.text.toString() == "More" }
        while (!more.hasOnClickListeners()) more = more.parent as View
        more.performClick()
        AppHarness.waitUntil("the screen behind $title") { AppHarness.settle(100); org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }
        return AppHarness.follow(activity)
    }

    @Test
    fun everythingSeeMoreOpensAllBooks() {
        val all = seeMore(library("E-books"), "Everything")
        assertEquals(AllBooksActivity::class.java, all.javaClass)
        AppHarness.waitUntil("the free titles") { "Counting Stars" in AppHarness.visibleTexts(all) }
        assertTrue("The River Keeper" !in AppHarness.visibleTexts(all))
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
}
