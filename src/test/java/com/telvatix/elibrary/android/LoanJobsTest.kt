package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.tick
import com.telvatix.elibrary.android.AppHarness.clickInDialog
import com.telvatix.elibrary.android.AppHarness.openFirstLibraryTitle
import com.telvatix.elibrary.android.AppHarness.firstClickable
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bookdetails.BookDetailsFragment
import app.ui.list.SwipeRefreshListAdapter
import com.telvatix.components.android.model.ContentModel
import backend.BackendStub
import backend.Js
import org.robolectric.Robolectric
import com.google.android.exoplayer2.Player
import org.robolectric.Shadows.shadowOf
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet
import app.playback.notification.PlaybackPrefs
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Borrowing, details of other kinds, playback and favourites, from sign-in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoanJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }


    @Test
    fun borrowFromDetailsPutsTitleOnShelf() {
        val main = AppHarness.signInToShelf()
        val details = openFirstLibraryTitle(main)
        AppHarness.click(details, "Borrow now")
        AppHarness.settle()
        clickInDialog("Borrow")
        AppHarness.waitUntil("the loan") { BackendStub.state().activeLicense("member-anna", "ebook-garden") != null }
        assertEquals(details.getString(R.string.add_book_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun returnEarlyFromShelf() {
        val main = AppHarness.signInToShelf()
        val cover = longClickableNear(main, "The River Keeper")
        cover.performLongClick()
        AppHarness.settle()
        clickInDialog(main.getString(R.string.license_option_return))
        clickInDialog(main.getString(R.string.wishlist_dialog_button)) // the confirmation's OK
        AppHarness.waitUntil("the return") { BackendStub.state().activeLicense("member-anna", "ebook-river") == null }
        AppHarness.waitUntil("the shelf without it") { "The River Keeper" !in AppHarness.visibleTexts(main) }
    }

    @Test
    fun reserveFromDetailsJoinsWaitingList() {
        // Ben holds Garden Science's only copy, so its page offers the waiting list.
        val now = System.currentTimeMillis() / 1000
        BackendStub.state().licenses["lic-ben"] = Js.obj("licenseUID", "lic-ben", "memberUID", "member-ben", "contentUID", "ebook-garden",
            "clientUID", "client-city", "licenseType", "Rent", "startDate", now, "expireDate", now + 86400, "active", true)
        val main = AppHarness.signInToShelf()
        val details = openFirstLibraryTitle(main)
        assertEquals(details.getString(R.string.waiting_listed), page(details, "ebook-garden").binding.buttonSecond.text.toString())
        page(details, "ebook-garden").binding.buttonSecond.performClick()
        AppHarness.waitUntil("the reservation") { "member-anna" in BackendStub.state().queue("ebook-garden") }
        // The page reloads and shows the member's place in the queue.
        AppHarness.waitUntil("the queue place") { details.getString(R.string.qr_text, "1") in AppHarness.visibleTexts(details) }
        assertEquals(details.getString(R.string.rental_waiting_create_success), ShadowToast.getTextOfLatestToast())
        // The same button leaves the waiting list, after the member confirms it.
        page(details, "ebook-garden").binding.buttonSecond.performClick()
        AppHarness.settle()
        clickInDialog(details.getString(R.string.cancel_booking_positive))
        AppHarness.waitUntil("the cancel") { "member-anna" !in BackendStub.state().queue("ebook-garden") }
        AppHarness.waitUntil("the join button") { details.getString(R.string.waiting_listed) in AppHarness.visibleTexts(details) }
    }

    @Test
    fun audiobookEpisodePlaysInBackground() {
        val (_, service, stream) = playTheCrow()
        assertTrue(stream, stream.endsWith("/files/media/$CROW.wav"))
        assertTrue(service.player.playWhenReady)
    }

    @Test
    fun episodeSheetOpensFromPlayerBar() {
        val (podcast, service, _) = playTheCrow()
        (podcast as PodcastDetailsActivity).binding.playerBar.performClick()
        AppHarness.settle()
        val sheet = podcast.bottomSheet!!
        assertTrue(sheet.isAdded)
        assertEquals("The Crow", sheet.binding.titleText.text.toString())
        // While the service plays (its saved playing state), the episode's state icon pauses its player; a second tap resumes it.
        val prefs = podcast.getSharedPreferences("playback-service-settings-preference", 0)
        prefs.edit().putBoolean("pref-playing-state", true).commit()
        sheet.binding.stateIcon.performClick()
        deliverRequest(podcast, service)
        assertFalse(service.player.playWhenReady)
        assertFalse(prefs.getBoolean("pref-playing-state", true))
        sheet.binding.stateIcon.performClick()
        deliverRequest(podcast, service)
        assertTrue(service.player.playWhenReady)
        // The speed label steps the player to the next speed (the label reads e.g. "1.5X").
        val before = service.player.playbackParameters.speed
        sheet.binding.title.performClick()
        AppHarness.settle()
        val speed = service.player.playbackParameters.speed
        assertTrue(speed != before)
        assertEquals(sheet.binding.title.text.toString().removeSuffix("X").toFloat(), speed, 0f)
    }

    /** The episode sheet is open when the screen turns: the page is made again with the sheet on it, still showing the episode. */
    @Test
    fun episodeSheetSurvivesRotation() {
        val (podcast, _, _) = playTheCrow()
        (podcast as PodcastDetailsActivity).binding.playerBar.performClick()
        AppHarness.settle()
        val turned = AppHarness.rotate(podcast)
        val sheet = turned.supportFragmentManager.fragments.filterIsInstance<EpisodeDetailsSheet>().single()
        assertEquals("The Crow", sheet.binding.titleText.text.toString())
    }

    /** The member drags the episode sheet's seek bar to about three quarters and lets go: the player goes there. */
    @Test
    fun episodeSheetSeeksWhereTheBarIsLetGo() {
        val (podcast, service, _) = playTheCrow()
        (podcast as PodcastDetailsActivity).binding.playerBar.performClick()
        AppHarness.settle()
        AppHarness.waitUntil("the episode's length") { tick(); (PlaybackPrefs.duration.value ?: 0) > 0 }
        var seekedTo = -1L
        service.player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seekedTo = new.positionMs
            }
        })
        // A finger drag along the bar, from its start to three quarters of its length, then up.
        val bar = podcast.bottomSheet!!.binding.seekBar
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, share) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 0.75f, MotionEvent.ACTION_UP to 0.75f))
            bar.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1 + bar.width * share, at[1] + bar.height / 2f, 0))
        // The share of the length where the bar was let go; the requests the page sent reach the service in order.
        val wanted = PlaybackPrefs.duration.value!! * bar.progress / 100
        AppHarness.waitUntil("the seek to where the bar was let go") {
            tick(); shadowOf(podcast).nextStartedService?.let { service.onStartCommand(it, 0, 2) }; seekedTo == wanted
        }
    }

    /** Hands the playback request the page sent on to the running service, as the system would. */
    private fun deliverRequest(podcast: Activity, service: PlaybackServiceImpl) {
        AppHarness.waitUntil("the playback request") { tick(); shadowOf(podcast).peekNextStartedService() != null }
        service.onStartCommand(shadowOf(podcast).nextStartedService, 0, 2)
        AppHarness.settle()
    }

    /** Rents the audiobook, plays its episode The Crow from its page; returns the page, the started service and the stream. */
    private fun playTheCrow(): Triple<Activity, PlaybackServiceImpl, String> {
        val main = AppHarness.signInToShelf()
        val podcast = openFromLibrary(main, "Old Tales Read Aloud")
        // The member borrows it on its page: one licence, and the page reloads its details with it.
        AppHarness.waitUntil("the page's details") { (podcast as PodcastDetailsActivity).podcastDetailsVm.contentDetails.value?.data != null }
        (podcast as PodcastDetailsActivity).binding.actionButton.performClick()
        AppHarness.settle()
        clickInDialog(podcast.getString(R.string.dialog_reload_positive))
        AppHarness.waitUntil("the loan") { BackendStub.state().activeLicense("member-anna", "audiobook-tales") != null }
        AppHarness.waitUntil("the page with the loan") { podcast.podcastDetailsVm.contentDetails.value?.data?.rentalStatus == "Rented" }
        assertEquals(podcast.getString(R.string.add_book_success), ShadowToast.getTextOfLatestToast())
        AppHarness.settle(1000)
        while (shadowOf(podcast).nextStartedService != null) Unit // what the borrow itself started
        AppHarness.waitUntil("the episodes") { "The Crow" in AppHarness.visibleTexts(podcast) }
        AppHarness.click(podcast, "The Crow")
        // The episode's stream address comes from the stand-in, then the playback service is started on it.
        AppHarness.waitUntil("the playback service to start") { shadowOf(podcast).peekNextStartedService() != null }
        val start = shadowOf(podcast).nextStartedService
        val stream = start.getStringExtra("playback-source-uri")!!
        val service = Robolectric.buildService(PlaybackServiceImpl::class.java, start).create().startCommand(0, 1).get()
        AppHarness.waitUntil("the player to take the episode") { service.player.currentMediaItem?.localConfiguration?.uri?.toString() == stream }
        return Triple(podcast, service, stream)
    }

    @Test
    fun videoPlaysFromItsDetailsPage() {
        val main = AppHarness.signInToShelf()
        val video = openFromLibrary(main, "A Short History of the City") as VideoDetailsActivity
        // The page shows the answer half a second after it arrives (a delay on the main looper's clock).
        AppHarness.waitUntil("the video's details") { tick(); video.videoDetailsVm.contentDetailsLiveData.value?.data != null }
        video.binding.rentButton.performClick()
        AppHarness.settle()
        clickInDialog(video.getString(R.string.yes))
        AppHarness.waitUntil("the rent") { BackendStub.state().activeLicense("member-anna", "video-history") != null }
        // The page reloads (a second on, then half a second on the looper's clock) and its button plays.
        AppHarness.waitUntil("the page to play") { tick(); video.videoDetailsVm.contentDetailsLiveData.value?.data?.rentalStatus == "Play" }
        video.binding.rentButton.performClick()
        AppHarness.settle()
        val player = video.streamPlayer!!
        assertTrue(player.isPrepared)
        assertEquals(BackendStub.state().baseUrl + "files/media/video-history.m3u8", player.player.currentMediaItem?.localConfiguration?.uri.toString())
        // The player's play button, tapped while the video is paused, starts it and gives way to the pause button.
        val play = video.binding.streamView.findViewById<View>(R.id.exo_play)
        val pause = video.binding.streamView.findViewById<View>(R.id.exo_pause)
        assertTrue(play.isShown && !pause.isShown)
        play.performClick()
        AppHarness.settle()
        assertTrue(player.playWhenReady)
        assertTrue(pause.isShown && !play.isShown)
        // The player's settings button opens quality and speed; 1.5 on the speed list sets the player's speed.
        video.binding.streamView.findViewById<View>(R.id.exo_ffwd).performClick()
        AppHarness.settle()
        clickInDialog("Video playback speed")
        clickInDialog("1.5")
        assertEquals(1.5f, player.player.playbackParameters.speed, 0f)
    }

    /** Scrolls the library's first row to the cover of [title], opens it and returns the page that opened. */
    private fun openFromLibrary(main: Activity, title: String): Activity {
        main.findViewById<View>(R.id.nav_library)!!.performClick()
        AppHarness.settle(2000)
        val row = main.findViewById<RecyclerView>(R.id.book_recycler_view)!!
        val pos = (row.adapter as SwipeRefreshListAdapter<*>).items.indexOfFirst { (it as? ContentModel)?.title == title }
        row.scrollToPosition(pos)
        AppHarness.settle()
        firstClickable(row.findViewHolderForAdapterPosition(pos)!!.itemView)!!.performClick()
        AppHarness.settle()
        return AppHarness.follow(main)
    }

    /** The details page (one of the pager's) showing [contentId]. */
    private fun page(details: Activity, contentId: String) = (details as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<BookDetailsFragment>().first { it.detailsContentId == contentId }

    /** The long-clickable view in the row that shows [text]. */
    private fun longClickableNear(activity: Activity, text: String): View {
        fun find(v: View, want: (View) -> Boolean): View? {
            if (v.isShown && want(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), want)?.let { return it }
            return null
        }
        var row: View = find(activity.window.decorView) { it is TextView && it.text.toString() == text }!!
        while (true) {
            find(row) { it.isLongClickable }?.let { return it }
            row = row.parent as View
        }
    }

    private companion object {
        /** The seed's id of the audiobook's second episode. */
        const val CROW = "5f0c1a2e-7b3d-4c11-9a20-7a1e50000002"
    }




}
