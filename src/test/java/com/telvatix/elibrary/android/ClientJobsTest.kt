package com.telvatix.elibrary.android

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import backend.BackendStub
import com.telvatix.elibrary.android.features.deeplink.SchemeActivity
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.features.login.SsoLoginWebViewActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import session.prefs.SessionPrefs
import java.net.URL

/** Sign-in by SSO, QR and link, nearby libraries, library choice and switch, and push (jobs.md §0-§2), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ClientJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Follows [from] until [until] holds for the screen the app opened. */
    private fun next(from: Activity, what: String, until: (Activity) -> Boolean): Activity {
        var screen = from
        AppHarness.waitUntil(what) {
            AppHarness.settle(100)
            screen = AppHarness.follow(screen)
            until(screen)
        }
        return screen
    }

    /** The address the organisation's sign-in page (the stand-in's) redirects to once the user signs in there. */
    private fun ssoRedirect(clientUID: String, userID: String, password: String): String {
        val page = URL(BackendStub.baseUrl() + "sso/authorize?clientUID=$clientUID&userID=$userID&password=$password").readText()
        return Regex("url=([^']+)'").find(page)!!.groupValues[1]
    }

    /** Ben picks the university (whose terms he accepted before) on the SSO list and signs in on its page. */
    @Test
    fun ssoLoginOpensMain() {
        SessionPrefs.saveTermsAccepted(listOf("uni"))
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.waitUntil("the SSO libraries") { (onboarding as OnboardingActivity).onboardingVm.clients != null }
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_switch_login))
        val sso = next(onboarding, "the SSO list") { it is SingleSignOnActivity }
        AppHarness.click(sso, "Uni Library")
        val web = next(sso, "the organisation's page") { it is SsoLoginWebViewActivity }
        val webView = (web as SsoLoginWebViewActivity).binding.webView
        shadowOf(webView).webViewClient.onPageStarted(webView, ssoRedirect("client-uni", "ben@uni.test", "ben12345"), null)
        AppHarness.settle()
        assertTrue(web.isFinishing)
        shadowOf(sso).receiveResult(shadowOf(sso).nextStartedActivityForResult.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        val main = next(sso, "the main screen") { it is MainActivity }
        assertEquals("member-ben", SessionPrefs.getUserEmail())
    }

    /** A sign-in link carrying the organisation's short token signs in from onboarding. */
    @Test
    fun ssoLinkSignsIn() {
        val code = Regex("code=([^&]+)").find(ssoRedirect("client-uni", "ben@uni.test", "ben12345"))!!.groupValues[1]
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java).create().get()
        scheme.routeDeepLink(Uri.parse("https://elibrary-uni.page.link/uni/sso/signin/token/$code"))
        AppHarness.settle()
        val main = next(scheme, "the main screen") { it is MainActivity }
        assertEquals("member-ben", SessionPrefs.getUserEmail())
    }
}
