package com.telvatix.elibrary.android

import android.app.Activity
import android.net.Uri
import backend.BackendStub
import backend.Session
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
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
import java.util.Base64
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.content.Intent
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import android.widget.TextView
import android.widget.EditText
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.services.FcmService
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in by SSO, QR and link, nearby libraries, library choice and switch, and push, against the stand-in. */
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

    /** Ben finds the university (whose terms he accepted before) on the SSO list and signs in on its page. */
    @Test
    fun ssoLoginOpensMain() {
        SessionPrefs.saveTermsAccepted(listOf("uni"))
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.waitUntil("the SSO libraries") { (onboarding as OnboardingActivity).onboardingVm.clients != null }
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_switch_login))
        val sso = next(onboarding, "the SSO list") { it is SingleSignOnActivity }
        val search = (sso as SingleSignOnActivity).binding.searchView
        search.setText("harbour")
        AppHarness.waitUntil("no organisation matches") { "Uni Library" !in AppHarness.visibleTexts(sso) }
        search.setText("univ")
        AppHarness.waitUntil("the university found") { "Uni Library" in AppHarness.visibleTexts(sso) }
        AppHarness.click(sso, "Uni Library")
        val web = next(sso, "the organisation's page") { it is SsoLoginWebViewActivity }
        val webView = (web as SsoLoginWebViewActivity).binding.webView
        shadowOf(webView).webViewClient.onPageStarted(webView, ssoRedirect("client-uni", "ben@uni.test", "ben12345"), null)
        AppHarness.settle()
        assertTrue(web.isFinishing)
        shadowOf(sso).receiveResult(shadowOf(sso).nextStartedActivityForResult.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        next(sso, "the main screen") { it is MainActivity }
        assertEquals("member-ben", SessionPrefs.getUserEmail())
    }

    /** An organisation with strict data-protection terms the user has not accepted on this phone: its register page comes first. */
    @Test
    fun ssoStrictTermsGoToRegisterFirst() {
        SessionPrefs.saveTermsAccepted(emptyList())
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.waitUntil("the SSO libraries") { (onboarding as OnboardingActivity).onboardingVm.clients != null }
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_switch_login))
        val sso = next(onboarding, "the SSO list") { it is SingleSignOnActivity }
        AppHarness.click(sso, "Uni Library")
        next(sso, "the register page") { it is PublicRegisterActivity }
    }

    /** A sign-in link whose token the organisation does not know leaves the user signed out, with the server's reason. */
    @Test
    fun ssoLinkWithUnknownTokenStaysSignedOut() {
        val onboarding = next(openLink("https://link-uni.elibrary.page.link/uni/sso/signin/token/not-a-code"), "onboarding") { it is OnboardingActivity }
        AppHarness.waitUntil("the reason") { ShadowToast.getTextOfLatestToast() == "Single sign-on code is not valid" }
        assertEquals(OnboardingActivity::class.java, AppHarness.follow(onboarding).javaClass)
        assertEquals("", SessionPrefs.getAuthorizationHeader())
    }

    /** A sign-in link carrying the organisation's short token signs in from onboarding. */
    @Test
    fun ssoLinkSignsIn() {
        val code = Regex("code=([^&]+)").find(ssoRedirect("client-uni", "ben@uni.test", "ben12345"))!!.groupValues[1]
        next(openLink("https://link-uni.elibrary.page.link/uni/sso/signin/token/$code"), "the main screen") { it is MainActivity }
        assertEquals("member-ben", SessionPrefs.getUserEmail())
    }

    /** Anna is signed in when Ben's sign-in link opens: she confirms "sign out and continue", and the link signs Ben in, once: after his logout the next start shows the onboarding. */
    @Test
    fun ssoLinkForAnotherMemberSignsOutAndIn() {
        val code = Regex("code=([^&]+)").find(ssoRedirect("client-uni", "ben@uni.test", "ben12345"))!!.groupValues[1]
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        val linked = openLink("https://link-uni.elibrary.page.link/uni/sso/signin/token/$code")
        var question: android.app.Dialog? = null
        AppHarness.waitUntil("the other-account question") {
            question = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text.toString() == main.getString(R.string.sso_mismatch_title) }
            question != null
        }
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(question!!.window!!.decorView))
        assertTrue("the ask draws its own fill", (question!!.findViewById<View>(R.id.tv_title).parent as View).background != null)
        question!!.findViewById<View>(R.id.bt_left).performClick()
        val ben = next(linked, "Ben's main screen") { it is MainActivity && SessionPrefs.getUserEmail() == "member-ben" }
        ben.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.settle()
        AppHarness.click(ben, "Log out")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        next(ben, "onboarding") { it is OnboardingActivity }
        assertEquals(OnboardingActivity::class.java, AppHarness.launch(RoutingActivity::class.java).javaClass)
    }

    /** Opens [link] as the system does: a VIEW intent with the link as data, resolved through the manifest; returns where the app settled. */
    private fun openLink(link: String): Activity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(SchemeActivity::class.java.name, target.name)
        @Suppress("UNCHECKED_CAST")
        return AppHarness.launch(Class.forName(target.name) as Class<out Activity>, view.setClassName(target.packageName, target.name))
    }

    /** A library's QR link opened on a signed-out phone: once the first fix arrives the app signs in as a guest there. */
    @Test
    fun qrLinkSignsInAsGuest() {
        deviceAt(13.7563, 100.5018)
        val onboarding = next(openLink("https://link-city.elibrary.page.link/qrcode/qr-city-guest"), "onboarding") { it is OnboardingActivity }
        reportFix()
        next(onboarding, "the main screen") { it is MainActivity }
        assertEquals("anonymous", claims()["role"])
    }

    /** A library's check-in link opened while signed out: the onboarding shows the check-in notice, closed by its button. */
    @Test
    fun checkInLinkSignedOutShowsNotice() {
        next(openLink("https://link-city.elibrary.page.link/checkin/branch-city-main"), "onboarding") { it is OnboardingActivity }
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        notice.findViewById<View>(R.id.dismiss_button).performClick()
        assertTrue(!notice.isShowing)
    }

    /** A title's link opened by a signed-in member shows its details. */
    @Test
    fun detailsLinkOpensTitle() {
        AppHarness.signIn("anna@example.test", "anna1234")
        val details = next(openLink("https://link-city.elibrary.page.link/rent/ebook/detail/ebook-garden"), "the title's details") { it is BookDetailsActivity }
        AppHarness.waitUntil("the title") { "Garden Science" in AppHarness.visibleTexts(details) }
    }

    /** Settings > Switch profile or library: Anna signs in there as Ben, and main opens for him. */
    @Test
    fun switchProfileFromSettings() {
        val login = AppHarness.openRow(AppHarness.settingsTab(), "Switch profile or library", "the sign-in page") { it is LoginActivity }
        login.findViewById<EditText>(R.id.emailInput)!!.setText("ben@uni.test")
        login.findViewById<EditText>(R.id.login_password)!!.setText("ben12345")
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        next(login, "Ben's main screen") { it is MainActivity }
        assertEquals("member-ben", SessionPrefs.getUserEmail())
    }

    /** The device's location: permission held and a GPS fix near the city library. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fix = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
    }

    private var fix: Location? = null

    /** The GPS reports the device's position to whoever listens. */
    private fun reportFix() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(fix!!)
        AppHarness.settle()
    }

    /** The city library's guest QR code, scanned on the onboarding, signs in as a guest there. */
    @Test
    fun qrScanSignsInAsGuest() {
        next(AppHarness.scanOnOnboarding("https://link-city.elibrary.page.link/qrcode/qr-city-guest"), "the main screen") { it is MainActivity }
        assertEquals("anonymous", claims()["role"])
    }

    /** A QR code that is not a library's gets the app's own message. */
    @Test
    fun qrScanOfOtherCodeIsRefused() {
        AppHarness.scanOnOnboarding("hello library")
        AppHarness.waitUntil("the message") { AppHarness.settle(100); ShadowToast.showedToast("ข้อมูล QR Code ไม่ถูกต้อง") }
    }

    /** A library's register QR code opens its register page, for that library only. */
    @Test
    fun qrScanOfRegisterCodeOpensRegister() {
        val register = next(AppHarness.scanOnOnboarding("https://link-uni.elibrary.page.link/qrcode/qr-uni-register"), "the register page") { it is PublicRegisterActivity }
        assertEquals(listOf("client-uni"), register.intent.getParcelableArrayListExtra<ClientsRegisterResponseModel.ClientRegister>("public-client-list")!!.map { it.clientId })
    }

    /** Nearby libraries: with location allowed, the libraries near the device are offered for registration. */
    @Test
    fun nearbyLibrariesListed() {
        val register = nearbyRegisterScreen()
        AppHarness.waitUntil("the city library listed") { "City Library" in AppHarness.visibleTexts(register) }
    }

    /** With the phone at the city library, the onboarding's nearby libraries open the register screen. */
    private fun nearbyRegisterScreen(): Activity {
        deviceAt(13.7563, 100.5018)
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_nearby))
        AppHarness.settle()
        reportFix()
        return next(onboarding, "the register screen") { it is PublicRegisterActivity }
    }

    /** Before registering, the user taps Preview on the city library's row of the register screen: its public catalogue opens. */
    @Test
    fun previewLibraryBeforeJoining() {
        val register = nearbyRegisterScreen()
        AppHarness.waitUntil("the city library listed") { "City Library" in AppHarness.visibleTexts(register) }
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == "City Library") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(register.window.decorView)!!
        while (row.findViewById<View>(R.id.client_item_preview) == null) row = row.parent as View
        row.findViewById<View>(R.id.client_item_preview).performClick()
        val preview = next(register, "the preview") { it is PreviewClientActivity }
        AppHarness.waitUntil("the city's public catalogue") { "New arrivals" in AppHarness.visibleTexts(preview) }
    }

    /** Ben belongs to two libraries: after sign-in he picks the university on the library sheet, and main restarts in it. */
    @Test
    fun chooseLibraryAfterLogin() {
        val main = AppHarness.signIn("ben@uni.test", "ben12345")
        AppHarness.waitUntil("the university on the sheet") { "Uni Library" in sheetTexts() }
        AppHarness.clickInDialog("Uni Library")
        next(main, "main restarted in the university") { it !== main && it is MainActivity }
        assertEquals("client-uni", claims()["clientId"])
    }

    /** A town library has opened near the city: Ben finds it with "Libraries near me" on the library sheet and joins it; main then shows it. */
    @Test
    fun joinLibraryNearby() {
        val main = joinTown(staffOnly = false).requireActivity()
        AppHarness.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.txtYes))
        AppHarness.waitUntil("Ben in the town library") { "client-town" in townMembers() }
        AppHarness.tick(1600)
        next(main, "main restarted in the town library") { it !== main && it is MainActivity }
        assertEquals("client-town", claims()["clientId"])
    }

    /** A town library for its staff only: the first try is refused, and Ben joins with his staff ID. */
    @Test
    fun joinLibraryAsksForStaffId() {
        val sheet = joinTown(staffOnly = true)
        AppHarness.waitUntil("the retry") { sheet.binding.retryButton.isShown }
        assertTrue("client-town" !in townMembers())
        sheet.binding.staffIdInput.setText("S-42")
        sheet.binding.retryButton.performClick()
        AppHarness.waitUntil("Ben in the town library") { "client-town" in townMembers() }
        assertEquals("S-42", BackendStub.state().members["member-ben"]!!.get("staffID").asString)
    }

    /** A town library opens near the city; Ben, signed in at the city, finds it nearby on the library sheet and picks it. Returns the join sheet. */
    private fun joinTown(staffOnly: Boolean): app.clientlist.ClientListBottomSheet {
        val state = BackendStub.state()
        state.clients["client-town"] = state.clients["client-city"]!!.deepCopy().apply {
            addProperty("clientUID", "client-town"); addProperty("companyPrefix", "town"); addProperty("displayName", "Town Library")
            addProperty("requireEmployeeNumber", staffOnly)
        }
        deviceAt(13.7563, 100.5018)
        val main = AppHarness.signIn("ben@uni.test", "ben12345")
        AppHarness.waitUntil("the library sheet") { "Uni Library" in sheetTexts() }
        AppHarness.clickInDialog(main.getString(R.string.client_list_near_me))
        reportFix()
        AppHarness.waitUntil("the town library nearby") { AppHarness.tick(); "Town Library" in sheetTexts() }
        AppHarness.clickInDialog("Town Library")
        return (main as MainActivity).clientListSheet!!.childSheet!!
    }

    private fun townMembers() = BackendStub.state().members["member-ben"]!!.getAsJsonArray("clients").map { it.asString }

    /** The texts of the dialogs and sheets showing. */
    private fun sheetTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d -> d.window?.decorView?.let(::walk) }
        return out
    }

    /** A push about a printed book on hold: the main screen shows its message, and Open shows the waiting list. */
    @Test
    fun pushOpensWaitingList() {
        val main = AppHarness.signIn("anna@example.test", "anna1234")
        val push = RemoteMessage(Bundle().apply {
            putString("licenseType", "Bibliography"); putString("clientUID", "client-city")
            putString("gcm.n.e", "1"); putString("gcm.n.body", "World Atlas is waiting for you at City Main Branch")
        })
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(push)
        // MainActivity is on screen, so the system hands it the new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        AppHarness.settle()
        val notice = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("World Atlas is waiting for you at City Main Branch", notice.findViewById<TextView>(R.id.notice_message).text.toString())
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(notice))
        assertTrue("the notice draws its own fill", (notice.findViewById<View>(R.id.notice_message).parent as View).background != null)
        notice.findViewById<View>(R.id.notice_open_button).performClick()
        next(main, "the waiting list") { it is WaitingListActivity }
    }

    /** A new push token of a signed-in phone is registered with the server for this device. */
    @Test
    fun newPushTokenIsRegistered() {
        AppHarness.signIn("anna@example.test", "anna1234")
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("push-token-1")
        AppHarness.waitUntil("the device's push token at the server") {
            Session.devicesOf(BackendStub.state(), "member-anna").values.any { it.get("notificationToken")?.asString == "push-token-1" }
        }
    }

    /** The claims of the session token the app keeps. */
    private fun claims(): Map<String, Any?> {
        val token = SessionPrefs.getAuthorizationHeader().substringAfterLast(' ')
        @Suppress("UNCHECKED_CAST")
        return Gson().fromJson(String(Base64.getUrlDecoder().decode(token.split('.')[1])), Map::class.java) as Map<String, Any?>
    }
}
