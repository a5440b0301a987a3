package com.telvatix.elibrary.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
        AppHarness.startBackend()
    }

    @Test
    fun newUserSeesOnboardingThenLogin() {
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        val login = openLogin(onboarding)
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertTrue(login.findViewById<View>(R.id.emailInput)!!.isShown)
    }

    @Test
    fun memberLoginShowsShelfAndTabs() {
        val main = signIn("anna@example.test", "anna1234")
        assertEquals(MainActivity::class.java, main.javaClass)
        AppHarness.waitUntil("the member's shelf") { "The River Keeper" in texts(main) }
        val tabs = mapOf(R.id.nav_library to LibraryTabsFragment::class.java, R.id.nav_search to SearchFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java)
        for ((tab, page) in tabs) {
            main.findViewById<View>(tab)!!.performClick()
            AppHarness.settle()
            assertTrue("$page shown", visiblePages(main).contains(page))
        }
        assertTrue("Anna Reader" in texts(main))
    }

    @Test
    fun kioskLoginShowsDashboard() {
        val kiosk = signIn("kiosk@city.test", "kiosk1234")
        assertEquals(KioskActivity::class.java, kiosk.javaClass)
        assertTrue(visiblePages(kiosk).contains(KioskDashboardFragment::class.java))
        AppHarness.waitUntil("the kiosk's most read contents") { "The River Keeper" in texts(kiosk) }
    }

    @Test
    fun storedTokenOpensMainDirectly() {
        signIn("anna@example.test", "anna1234")
        val again = AppHarness.launch(RoutingActivity::class.java)
        assertEquals(MainActivity::class.java, again.javaClass)
    }

    private fun openLogin(onboarding: Activity): Activity {
        click(onboarding, onboarding.getString(R.string.onboarding_login))
        AppHarness.settle()
        return AppHarness.follow(onboarding)
    }

    private fun signIn(email: String, password: String): Activity {
        val login = openLogin(AppHarness.launch(RoutingActivity::class.java))
        login.findViewById<EditText>(R.id.emailInput)!!.setText(email)
        login.findViewById<EditText>(R.id.login_password)!!.setText(password)
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        AppHarness.waitUntil("the next screen") {
            AppHarness.settle(100)
            login.isFinishing || org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null
        }
        return AppHarness.follow(login)
    }

    private fun texts(activity: Activity) = AppHarness.visibleTexts(activity)

    private fun visiblePages(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }.map<androidx.fragment.app.Fragment, Class<*>> { it.javaClass }

    private fun click(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(activity.window.decorView) ?: throw AssertionError("no '$text' on ${activity.javaClass.simpleName}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }
}
