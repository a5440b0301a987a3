/*
 * Robolectric tests, with the main looper paused, that sign a member in through AppHarness and
 * drive the search page and the Library tab's categories by clicking views and reading the texts
 * on screen. Because the looper is paused, each click is followed by AppHarness.settle or by a
 * waitUntil poll that settles in steps until the expected text or state shows. Screens opened by a
 * click are picked up with AppHarness.follow and checked by their activity class.
 */
package com.telvatix.elibrary.android

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Browsing jobs, each from a member's sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrowseJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    @Test
    fun searchShowsMatchingTitles() {
        val main = AppHarness.signInToShelf()
        main.findViewById<View>(R.id.nav_search)!!.performClick()
        AppHarness.settle()
        // Light mode: the code paints the page the library's colour; its texts read on the page's own fill.
        val page = main.findViewById<View>(R.id.const_search_root)!!
        // The Long literal needs toInt() to compare with the ARGB Int that colourBehind returns.
        assertEquals(0xFF1E5AA8.toInt(), AppHarness.colourBehind(main.findViewById(R.id.text_toolbar_title)!!))
        AppHarness.waitUntil("the popular keywords") { AppHarness.settle(100); "Popular keywords" in AppHarness.visibleTexts(main) }
        assertEquals(listOf<String>(), AppHarness.unreadableTexts(page))
        // Each keyword is paired with the text it must bring up: one matches a title, the other
        // matches nothing and must bring up the empty-result message. The page is checked for
        // readable texts in both cases.
        for ((keyword, shown) in listOf("river" to "The River Keeper", "zzqx" to "Nothing found for this keyword")) {
            main.findViewById<EditText>(R.id.edit_search)!!.setText(keyword)
            main.findViewById<View>(R.id.button_search)!!.performClick()
            AppHarness.waitUntil(shown) { AppHarness.settle(100); shown in AppHarness.visibleTexts(main) }
            assertEquals(listOf<String>(), AppHarness.unreadableTexts(page))
        }
        main.findViewById<EditText>(R.id.edit_search)!!.setText("garden")
        main.findViewById<View>(R.id.button_search)!!.performClick()
        AppHarness.waitUntil("the search results") { AppHarness.settle(100); "Garden Science" in AppHarness.visibleTexts(main) }
        // A new search replaces the earlier results rather than adding to them.
        assertFalse("The River Keeper" in AppHarness.visibleTexts(main))
        main.findViewById<EditText>(R.id.edit_search)!!.setText("cooking")
        main.findViewById<View>(R.id.button_search)!!.performClick()
        AppHarness.waitUntil("the printed book found") { AppHarness.settle(100); "Home Cooking" in AppHarness.visibleTexts(main) }
        // The page's other searches for the keyword answer too before the user clears it.
        val search = androidx.lifecycle.ViewModelProvider(main as androidx.fragment.app.FragmentActivity)
            .get(com.telvatix.elibrary.android.features.search.SearchViewModel::class.java)
        // The activity-scoped provider hands back the SearchViewModel the page itself uses.
        // Waiting for loading to turn false keeps a late answer from refilling the results after
        // the clear below.
        AppHarness.waitUntil("the searches answered") { AppHarness.settle(100); search.loading.value == false }
        // The clear button takes the results away and brings the popular keywords back.
        main.findViewById<View>(R.id.button_clear)!!.performClick()
        AppHarness.settle()
        assertFalse("Home Cooking" in AppHarness.visibleTexts(main))
        assertTrue("Popular keywords" in AppHarness.visibleTexts(main))
    }

    @Test
    fun libraryCategoryShowsItsBooks() {
        val main = AppHarness.signInToShelf()
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        AppHarness.settle()
        tapTab(main, "Categories")
        AppHarness.waitUntil("the categories") { "Fiction" in AppHarness.visibleTexts(main) }
        AppHarness.click(main, "Fiction")
        AppHarness.settle()
        // follow returns the activity started by the "Fiction" click, which must be the
        // subcategory screen.
        val category = AppHarness.follow(main)
        assertEquals(SubcategoryActivity::class.java, category.javaClass)
        AppHarness.waitUntil("the category's books") { "Counting Stars" in AppHarness.visibleTexts(category) }
        val texts = AppHarness.visibleTexts(category)
        assertTrue("Novels" in texts && "The River Keeper" in texts)
        // Garden Science is not one of Fiction's books, so it must not show.
        assertFalse("Garden Science" in texts)
    }

    /** Taps the tab showing [label]: a TabView selects its tab on a click, with no click listener. */
    private fun tapTab(activity: Activity, label: String) {
        // A depth-first walk over shown views only, returning the first TextView with the label
        // whose parent is a TabView. It returns that parent because clicking the TabView is what
        // selects the tab.
        fun find(v: View): View? {
            if (v.isShown && v is android.widget.TextView && v.text.toString() == label && v.parent is com.google.android.material.tabs.TabLayout.TabView) return v.parent as View
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The `!!` fails the test when no shown tab carries the label.
        find(activity.window.decorView)!!.performClick()
    }
}
