/*
 * Runs whole account flows through the real activities under Robolectric with a paused looper, so
 * queued work runs only when AppHarness.settle or waitUntil lets it. Each test signs in through
 * AppHarness, opens a screen by tapping a row or control, and waits for text to appear.
 * Server-side effects are checked through BackendStub.state(). Several checks go beyond content:
 * layout positions, dialog buttons, texts that AppHarness.unreadableTexts reports, and how labels
 * wrap in night and day modes. Tests that change qualifiers or the backend's client data do so
 * partway through, and their later steps depend on that order.
 */
package com.telvatix.elibrary.android

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.widget.RadioButton
import android.widget.TextView
import app.filter.ContentPageFragment
import app.filter.FreeContentFragment
import app.filter.HomeFragment
import app.filter.KioskCategoryFragment
import app.filter.LibraryFragment
import app.filter.PrivateFragment
import app.ui.isDarkMode
import backend.BackendStub
import backend.Js
import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity
import com.telvatix.elibrary.android.information.InformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import session.prefs.SessionPrefs

/** Account jobs, each from sign-in through the settings tab against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest {

    @Before
    fun backend() {
        // This runs before every test; the tests below read and change the backend's state through
        // BackendStub.state().
        AppHarness.startBackend()
    }



    /** The library menu's "Profile" row opens the member's profile page. */
    @Test
    fun profileInfoShowsMembersData() {
        val main = AppHarness.settingsTab()
        val page = AppHarness.openRow(main, "Profile", "the profile page") { it is InformationActivity }
        // The condition is a substring match over the visible texts, so any label containing the
        // first name passes.
        AppHarness.waitUntil("the member's data") { AppHarness.visibleTexts(page).any { "Anna" in it } }
    }

    /** Ben opens Delete account and cancels it, then leaves this library with Delete device: his account stays, with his other library. */
    @Test
    fun deleteDeviceAfterCancelledAccountDeletionKeepsTheAccount() {
        val page = AppHarness.openRow(AppHarness.settingsTab("ben@uni.test", "ben12345"), "Profile", "the profile page") { it is InformationActivity }
        // Each use looks the dialog up again by its fragment tag, so a dialog that was replaced or
        // recreated is found anew rather than through an old view.
        fun confirmDialog(tag: String) = ((page as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
        page.findViewById<View>(R.id.information_delete_account)!!.performClick()
        AppHarness.settle()
        // Cancelling the account deletion must leave the account untouched; only the device
        // deletion that follows may change it.
        confirmDialog("delete-account").findViewById<View>(R.id.poll_cancel).performClick()
        AppHarness.settle()
        page.findViewById<View>(R.id.information_delete_device)!!.performClick()
        AppHarness.settle()
        // The device deletion is confirmed with the account's password typed into the dialog's
        // input field.
        confirmDialog("delete-device").findViewById<EditText>(R.id.input_field).setText("ben12345")
        confirmDialog("delete-device").findViewById<View>(R.id.poll_confirm).performClick()
        fun ben() = BackendStub.state().memberByUserID("ben@uni.test")
        // Either outcome ends the wait, so a wrong one, with the whole member gone, fails on the
        // next assertion instead of timing out.
        AppHarness.waitUntil("the deletion handled") { AppHarness.settle(100); ben() == null || Js.a(ben(), "clients").size() == 1 }
        assertTrue("Ben's account is still there", ben() != null)
    }

    @Test
    fun myQrCodeShowsMemberCard() {
        val main = AppHarness.settingsTab()
        val page = AppHarness.openRow(main, "My QR code", "the QR page") { it is MyQRCodeActivity }
        AppHarness.waitUntil("the member's card") { AppHarness.visibleTexts(page).any { "Anna" in it } }
    }

    @Test
    fun activeDevicesListsThisDevice() {
        val main = AppHarness.settingsTab()
        val page = AppHarness.openRow(main, "Active devices", "the devices page") { it is ActiveDevicesActivity }
        // The label comes from R.string.this_device, so the check follows the app's own text
        // rather than a fixed string.
        AppHarness.waitUntil("this device listed") { page.getString(R.string.this_device) in AppHarness.visibleTexts(page) }
        // The list starts below the bar, and a tap at the bar's back arrow reaches it and closes the page.
        val bar = page.findViewById<View>(R.id.view_e)!!
        // getLocationInWindow fills [x, y], so index 1 is the top edge in window pixels. Example:
        // a bar at y 0 with height 56 needs the list to start at 56 or lower.
        val (barAt, listAt) = listOf(bar, page.findViewById<View>(R.id.refresh_layout_05fb)!!).map { IntArray(2).also { at -> it.getLocationInWindow(at) } }
        assertTrue("the list (top ${listAt[1]}) starts below the bar (bottom ${barAt[1] + bar.height})", bar.height > 0 && listAt[1] >= barAt[1] + bar.height)
        AppHarness.touch(page, (page as ActiveDevicesActivity).binding.toolbarBinding.backButton)
        assertTrue("a tap on the back arrow closes the devices page", page.isFinishing)
    }

    @Test
    fun contactShowsLibraryContacts() {
        val main = AppHarness.settingsTab()
        val page = AppHarness.openRow(main, "Contact the library", "the contact page") { it is ContactActivity }
        AppHarness.waitUntil("the library's contact details") {
            // containsAll compares whole strings, so each detail must be a complete visible text,
            // not part of one.
            AppHarness.visibleTexts(page).containsAll(listOf("City Public Library", "1 Main Road", "020000001"))
        }
    }

    @Test
    fun logoutReturnsToOnboarding() {
        val main = AppHarness.settingsTab()
        AppHarness.click(main, "Log out")
        AppHarness.settle()
        // getLatestDialog returns the most recently shown dialog, which here is the logout
        // confirmation.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it) }
        // Only the positive and negative buttons are read, and hidden ones are dropped, so the
        // visible pair must read OK and then Cancel.
        assertEquals(listOf("OK", "Cancel"), buttons.filter { it.isShown }.map { it.text.toString() })
        // An empty list means AppHarness found no text in the dialog that it counts as unreadable.
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(dialog.window!!.decorView))
        AppHarness.clickInDialog("Cancel")
        // After Cancel, the same activity must still be in front, the Log out row must be visible,
        // and no session may be revoked on the server.
        assertTrue("still signed in on the settings screen", AppHarness.follow(main) === main && "Log out" in AppHarness.visibleTexts(main) && BackendStub.state().revoked.isEmpty())
        AppHarness.click(main, "Log out")
        AppHarness.settle()
        AppHarness.clickInDialog("OK")
        var screen = main
        // screen is updated on every poll, so the condition checks whichever activity
        // AppHarness.follow reaches from the settings screen.
        AppHarness.waitUntil("onboarding") {
            AppHarness.settle(100)
            screen = AppHarness.follow(main)
            screen is OnboardingActivity
        }
        assertTrue("the server session ended", BackendStub.state().revoked.isNotEmpty())
        // After logout, launching the routing activity must land on onboarding, so no session is
        // left to restore.
        assertEquals(OnboardingActivity::class.java, AppHarness.launch(RoutingActivity::class.java).javaClass)
    }

    /**
     * Kiosk: the Home switch in the bar replaces the dashboard with the home page and its sections. The home's
     * page choice reads on its tinted pills in both modes, and a touch on Free opens the free page.
     */
    @Test
    fun kioskSwitchesToHomePage() {
        // The home helper taps the Home radio button and returns the one HomeFragment; single()
        // fails if none or several are attached. It is reused for each activity and mode below.
        fun home(kiosk: Activity): HomeFragment {
            kiosk.findViewById<RadioButton>(R.id.home)!!.performClick()
            AppHarness.settle()
            assertTrue(AppHarness.visiblePages(kiosk).contains(HomeFragment::class.java))
            AppHarness.waitUntil("the kiosk home's sections") { "New arrivals" in AppHarness.visibleTexts(kiosk) }
            assertTrue(AppHarness.visibleTexts(kiosk).containsAll(listOf("Home", "Free", "Category")))
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(kiosk.findViewById(R.id.radio_group)!!))
            return (kiosk as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        }
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234")
        val page = home(kiosk)
        AppHarness.touch(kiosk, kiosk.findViewById(R.id.radio_option_2)!!)
        // The free page counts only once it is the current fragment and its view sits in the
        // home_transaction container.
        AppHarness.waitUntil("the free page") { page.currentFragment.let { it is FreeContentFragment && it.view?.parent === kiosk.findViewById(R.id.home_transaction) } }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(kiosk.findViewById(R.id.radio_group)!!))
        // The Category page's names (the seed's five) read on their tiles, in both modes, and a tap on one opens its page.
        fun category(kiosk: Activity, page: HomeFragment) {
            AppHarness.touch(kiosk, kiosk.findViewById(R.id.radio_option_3)!!)
            // The grid is re-read on every poll, because it exists only once the category fragment
            // is current and its binding is set.
            fun grid() = (page.currentFragment as? KioskCategoryFragment)?.binding?.recyclerView
            val names = listOf("Fiction", "Science", "Talk", "Documentary", "Audio Stories")
            // Titles are read from the laid-out children in order, so both the names and their
            // order must match.
            AppHarness.waitUntil("the category page's names") { AppHarness.settle(100); grid()?.let { g -> (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() } } == names }
            val grid = grid()!!
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(grid))
            AppHarness.touch(kiosk, grid.getChildAt(0).findViewById(R.id.title))
            AppHarness.waitUntil("the category's page") { ContentPageFragment::class.java in AppHarness.visiblePages(kiosk) }
        }
        category(kiosk, page)
        // The category checks are repeated in night mode on a newly launched activity, which must
        // report dark mode.
        RuntimeEnvironment.setQualifiers("+night")
        val dark = AppHarness.launch(RoutingActivity::class.java)
        assertTrue(dark.isDarkMode())
        category(dark, home(dark))
        // A private library's kiosk (set-up: the seed's library flagged private, the device signed out as after a
        // fresh install) shows four whole page choices at 360 dp, chosen or not, each opening its page; the private page's
        // empty row reads. Both modes. (The suite's graphics measure each character as one pixel, so that no label wraps
        // here: a label's text keeps at least two thirds of its pill, which a radio circle beside it left to 40%.)
        BackendStub.state().clients["client-city"]!!.addProperty("isPrivateLibrary", true)
        SessionPrefs.prefs.edit().clear().commit()
        // This sets the screen size used for the label-wrapping checks below.
        RuntimeEnvironment.setQualifiers("+w360dp-h720dp")
        var screen = AppHarness.signIn("kiosk@city.test", "kiosk1234")
        for (mode in listOf("+night", "+notnight")) {
            RuntimeEnvironment.setQualifiers(mode)
            // Night mode uses the activity from the sign-in; for day mode, a new activity is
            // launched after the qualifier change.
            if (mode == "+notnight") screen = AppHarness.launch(RoutingActivity::class.java)
            val four = home(screen)
            // The options run from 4 down to 1 and are zipped in that order with the page each
            // must open: private, category, free and library.
            val options = listOf(R.id.radio_option_4, R.id.radio_option_3, R.id.radio_option_2, R.id.radio_option_1).map { screen.findViewById<RadioButton>(it)!! }
            for ((option, page) in options.zip(listOf(PrivateFragment::class.java, KioskCategoryFragment::class.java, FreeContentFragment::class.java, LibraryFragment::class.java))) {
                AppHarness.touch(screen, option)
                AppHarness.waitUntil("${option.text}'s page") { page.isInstance(four.currentFragment) && four.currentFragment!!.view?.parent === screen.findViewById(R.id.home_transaction) }
                // Every option is measured after each tap, so both chosen and unchosen pills are
                // checked.
                for (b in options) b.layout.let { l ->
                    val breaks = (0 until l.lineCount - 1).map { b.text[l.getLineEnd(it) - 1] }
                    // Three times the text area must reach twice the pill's width: for a 90 px
                    // pill, a 60 px text area passes and 54 px fails. The text must also fit the
                    // pill's inner height, and the pill must end above its parent's bottom
                    // padding.
                    assertTrue("$mode: '${b.text}' whole (checked ${b.isChecked}): breaks after $breaks, ${l.height}px of text in ${b.height}px ending at ${b.bottom}, text area ${b.width - b.compoundPaddingLeft - b.compoundPaddingRight} of ${b.width}px",
                        b.isShown && breaks.all { it == ' ' } && l.getLineEnd(l.lineCount - 1) == b.text.length && 3 * (b.width - b.compoundPaddingLeft - b.compoundPaddingRight) >= 2 * b.width &&
                            l.height <= b.height - b.compoundPaddingTop - b.compoundPaddingBottom && b.bottom <= (b.parent as View).let { it.height - it.paddingBottom })
                }
                assertEquals(emptyList<String>(), AppHarness.unreadableTexts(screen.findViewById(R.id.radio_group)!!))
                // Only the private page gets the empty-row checks.
                if (option.id == R.id.radio_option_4) {
                    AppHarness.waitUntil("the private page's empty row") { "Nothing here yet" in AppHarness.visibleTexts(screen) }
                    // The row must be visible, and AppHarness.unreadableTexts must not report it
                    // within that page's view.
                    assertTrue("$mode: the empty row reads", "Nothing here yet" !in AppHarness.unreadableTexts(four.currentFragment!!.view!!))
                }
            }
        }
    }
}
