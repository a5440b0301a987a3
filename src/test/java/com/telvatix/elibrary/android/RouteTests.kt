/*
 * Checks where RoutingActivity sends each kind of user at start: a new user reaches onboarding and
 * then the login form, a member lands on the main screen whose bottom tabs each show their page, a
 * kiosk account lands on the dashboard, and a later launch after sign-in goes straight to the main
 * screen. Tests run on a paused main looper, so each step settles or waits through AppHarness
 * before its assertions read views.
 */
package com.telvatix.elibrary.android

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.filter.KioskDashboardFragment
import app.library.viewmodel.LibraryTabsFragment
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.search.SearchFragment
import settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The four start routes of the app, each from RoutingActivity against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteTests {

    @Before
    fun backend() {
        // Runs before every test, so each route has the backend to answer its requests.
        AppHarness.startBackend()
    }

    @Test
    fun newUserSeesOnboardingThenLogin() {
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        val login = AppHarness.openLogin(onboarding)
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertTrue(login.findViewById<View>(R.id.emailInput)!!.isShown)
    }

    @Test
    fun memberLoginShowsShelfAndTabs() {
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        assertEquals(MainActivity::class.java, main.javaClass)
        AppHarness.waitUntil("the member's shelf") { "The River Keeper" in AppHarness.visibleTexts(main) }
        // Each bottom-navigation item is paired with the fragment it must show; mapOf keeps this
        // order, so the loop ends on the settings tab.
        val tabs = mapOf(R.id.nav_library to LibraryTabsFragment::class.java, R.id.nav_search to SearchFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java)
        for ((tab, page) in tabs) {
            main.findViewById<View>(tab)!!.performClick()
            AppHarness.settle()
            // Settling lets the fragment transaction run on the paused looper before the visible
            // pages are read.
            assertTrue("$page shown", AppHarness.visiblePages(main).contains(page))
        }
        // Checked after the loop, while the settings tab is still shown.
        assertTrue("Anna Reader" in AppHarness.visibleTexts(main))
    }

    @Test
    fun kioskLoginShowsDashboard() {
        val kiosk = AppHarness.signIn("kiosk@city.test", "kiosk1234")
        assertEquals(KioskActivity::class.java, kiosk.javaClass)
        assertTrue(AppHarness.visiblePages(kiosk).contains(KioskDashboardFragment::class.java))
        // Titles are waited for rather than asserted at once, because the dashboard appears before
        // its contents load.
        AppHarness.waitUntil("the kiosk's most read contents") { "The River Keeper" in AppHarness.visibleTexts(kiosk) }
    }

    @Test
    fun storedTokenOpensMainDirectly() {
        AppHarness.signIn("anna@example.test", "anna1234")
        // The first sign-in has stored a session, so this launch skips onboarding and login.
        val again = AppHarness.launch(RoutingActivity::class.java)
        assertEquals(MainActivity::class.java, again.javaClass)
    }
}
