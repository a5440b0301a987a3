package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.firstClickable
import com.telvatix.elibrary.android.AppHarness.endSharedElementTransition
import com.telvatix.elibrary.android.AppHarness.clickInDialog
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Content details and borrowing jobs (jobs.md sections 4-5), from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BorrowJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }


    @Test
    fun ebookDetailsShowsTitleAndAuthor() {
        val main = AppHarness.signInToShelf()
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
    fun waitingListShowsQueuedTitle() {
        val waiting = waitingListWithGarden()
        assertEquals(WaitingListActivity::class.java, waiting.javaClass)
        AppHarness.waitUntil("the queued title") { "Garden Science" in AppHarness.visibleTexts(waiting) }
        // The other tab's (empty) list and its empty text are hidden with that tab.
        assertTrue(waiting.getString(R.string.waiting_empty) !in AppHarness.visibleTexts(waiting))
    }

    @Test
    fun cancelReservationFromWaitingList() {
        val waiting = waitingListWithGarden()
        AppHarness.waitUntil("the queued title") { "Garden Science" in AppHarness.visibleTexts(waiting) }
        AppHarness.click(waiting, "Cancel")
        AppHarness.settle(1500)
        // The confirm dialog: "cancel your place in the queue?" -> OK.
        clickInDialog("OK")
        AppHarness.waitUntil("the stand-in to drop the reservation") { BackendStub.state().queue("ebook-garden").isEmpty() }
        AppHarness.settle(1000)
        assertTrue(AppHarness.visibleTexts(waiting).toString(), "Garden Science" !in AppHarness.visibleTexts(waiting))
    }

}
