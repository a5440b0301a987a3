package com.telvatix.elibrary.android

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.os.Looper
import java.time.Duration
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import backend.Js
import backend.Tokens
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import session.prefs.SessionPrefs
import app.onboarding2.OnboardingCache
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity
import com.telvatix.elibrary.android.features.register.TermsOfUseActivity
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.features.register.AddProfileActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Sign-in and account jobs, each from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /** Waits until [from] (or a screen it starts) is a [T], and returns it. */
    private inline fun <reified T : Activity> reach(from: Activity, what: String): T {
        var screen = from
        AppHarness.waitUntil(what) {
            AppHarness.settle(100)
            screen = AppHarness.follow(screen)
            screen is T
        }
        return screen as T
    }

    /** Fills the login form and taps Sign in. */
    private fun submitLogin(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailInput)!!.setText(email)
        login.findViewById<EditText>(R.id.login_password)!!.setText(password)
        login.findViewById<View>(R.id.login_submit)!!.performClick()
    }

    /** Dana is signed in on three devices, her library's limit: she removes one and signs in again. */
    @Test
    fun tooManyDevicesRemoveOneAndSignIn() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        submitLogin(login, "dana@example.test", "dana1234")
        AppHarness.waitUntil("the device limit question") { AppHarness.settle(100); ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.settle()
        val choice = (login as FragmentActivity).supportFragmentManager.findFragmentByTag("multiple-choice") as DialogFragment
        val rows = choice.requireView().findViewById<RecyclerView>(R.id.device_list)
        AppHarness.settle()
        rows.getChildAt(0).findViewById<View>(R.id.device_delete_button).performClick()
        AppHarness.waitUntil("the device removed") { AppHarness.settle(100); BackendStub.state().devices["member-dana"]!!.size == 2 }
        choice.dismiss()
        login.findViewById<View>(R.id.login_submit)!!.performClick()
        reach<MainActivity>(login, "the main screen")
        assertEquals(3, BackendStub.state().devices["member-dana"]!!.size)
    }

    /** Hands the result [child] finished with back to [parent], which started it for a result. */
    private fun returnResult(parent: Activity, child: Activity) {
        AppHarness.waitUntil("${child.javaClass.simpleName} to finish") { AppHarness.settle(100); child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        AppHarness.settle()
    }

    /** Types the six digits of [code] into the OTP screen. */
    private fun enterOtp(otp: Activity, code: String) {
        val fields = listOf(R.id.textViewOTP1, R.id.textViewOTP2, R.id.textViewOTP3, R.id.textViewOTP4, R.id.textViewOTP5, R.id.textViewOTP6)
        fields.forEachIndexed { i, id -> otp.findViewById<EditText>(id)!!.setText(code.substring(i, i + 1)) }
        AppHarness.settle()
    }

    /** Login screen -> Forgot password for Anna's e-mail -> the OTP screen. */
    private fun forgotPasswordOtp(login: Activity): Activity {
        login.findViewById<View>(R.id.login_forgot)!!.performClick()
        AppHarness.settle()
        login.findViewById<EditText>(R.id.forgot_username)!!.setText("anna@example.test")
        login.findViewById<View>(R.id.forgot_submit)!!.performClick()
        return reach<OtpActivity>(login, "the OTP screen")
    }

    /** Forgot password: e-mail, the OTP sent to it, a new password; Anna then signs in with the new one. */
    @Test
    fun forgotPasswordSetsANewOne() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        val otp = forgotPasswordOtp(login)
        enterOtp(otp, BackendStub.lastOtp())
        returnResult(login, otp)
        val change = reach<ChangePasswordActivity>(login, "the new password screen")
        change.findViewById<EditText>(R.id.password_input)!!.setText("river5678")
        change.findViewById<View>(R.id.view_00e2)!!.performClick()
        returnResult(login, change)
        assertEquals("river5678", Js.str(BackendStub.state().memberByUserID("anna@example.test"), "password"))
        submitLogin(login, "anna@example.test", "river5678")
        reach<MainActivity>(login, "the main screen")
    }

    /** Signed in, Alex (a verified library account: the settings tab offers Change password only to those) changes the password: confirm, OTP, new password. */
    @Test
    fun changePasswordFromSettings() {
        val main = AppHarness.settingsTab("admin@city.test", "admin1234")
        AppHarness.click(main, "Change password")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val otp = reach<OtpActivity>(main, "the OTP screen")
        enterOtp(otp, BackendStub.lastOtp())
        returnResult(main, otp)
        val change = reach<ChangePasswordActivity>(main, "the new password screen")
        change.findViewById<EditText>(R.id.password_input)!!.setText("stars2468")
        change.findViewById<View>(R.id.view_00e2)!!.performClick()
        AppHarness.waitUntil("the new password page to close") { AppHarness.settle(100); change.isFinishing }
        assertEquals("stars2468", Js.str(BackendStub.state().memberByUserID("admin@city.test"), "password"))
    }

    /** Onboarding shows the intro slides (the server's, cached at one start, from the next); Terms of use opens the terms page. */
    @Test
    fun introSlidesAndTermsOfUse() {
        AppHarness.launch(RoutingActivity::class.java)
        AppHarness.waitUntil("the server's slides cached") { AppHarness.settle(100); OnboardingCache.loadOnboarding().firstOrNull()?.title == "Borrow e-books" }
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.waitUntil("the first slide") { AppHarness.settle(100); "Borrow e-books" in AppHarness.visibleTexts(onboarding) }
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_terms))
        val terms = reach<TermsOfUseActivity>(onboarding, "the terms page")
        assertEquals(BackendStub.baseUrl() + "pages/term", shadowOf(terms.binding.webView).lastLoadedUrl)
    }

    /** Anna comes back after her session token has run out: the app says so and returns to onboarding. */
    @Test
    fun expiredSessionSignsOut() {
        BackendStub.state().tokens.accessTtl = 1
        AppHarness.signIn("anna@example.test", "anna1234")
        Thread.sleep(1500)
        reach<OnboardingActivity>(AppHarness.launch(RoutingActivity::class.java), "onboarding")
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.session_expired)))
    }

    /** Anna comes back after her token's refresh time: the main screen gets a fresh token from the stand-in. */
    @Test
    fun staleTokenIsRefreshed() {
        val tokens = BackendStub.state().tokens
        tokens.refreshTtl = 1
        val first = AppHarness.signIn("anna@example.test", "anna1234")
        // Her first tab change ends the tutorial (pref_tutorial2): from the next start the reading policy shows until she accepts it.
        AppHarness.touch(first, first.findViewById(R.id.nav_library)!!)
        Thread.sleep(1500)
        tokens.refreshTtl = 3600
        val main = AppHarness.launch(RoutingActivity::class.java)
        assertTrue(main is MainActivity)
        AppHarness.waitUntil("a fresh token") {
            AppHarness.settle(100)
            Js.lng(tokens.verify(SessionPrefs.getPreference("pref_access_token"), false), "refreshExp", 0) > Tokens.now()
        }
        // The policy's words, its title in the library's secondary colour included, read on its card in both modes; OK closes it.
        fun policy() = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<TextView>(R.id.txt)?.text?.toString() == main.getString(R.string.reading_policy_title) }
            .also { assertEquals(emptyList<String>(), AppHarness.unreadableTexts(it.window!!.decorView)) }
        policy()
        RuntimeEnvironment.setQualifiers("+night")
        AppHarness.launch(RoutingActivity::class.java)
        val dark = policy()
        AppHarness.clickInDialog(main.getString(R.string.positive))
        assertTrue(!dark.isShowing)
    }

    /** A wrong password is refused with the stand-in's message and the login form stays. */
    @Test
    fun wrongPasswordIsRefused() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        submitLogin(login, "anna@example.test", "wrong-pass")
        AppHarness.waitUntil("the refusal") { AppHarness.settle(100); ShadowToast.showedToast("Incorrect password") }
        assertTrue(AppHarness.follow(login) === login && !login.isFinishing)
    }

    /** A password shorter than six characters is refused on the login form: the rule is shown and the password field takes the focus. */
    @Test
    fun shortPasswordIsRefusedAtLogin() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        submitLogin(login, "anna@example.test", "abc")
        AppHarness.settle()
        assertTrue(ShadowToast.showedToast(login.getString(R.string.msg_password_length)))
        assertTrue(login.findViewById<View>(R.id.login_password)!!.hasFocus() && AppHarness.follow(login) === login)
    }

    /** A wrong OTP is refused with the stand-in's message: the OTP screen stays open and no password page opens. */
    @Test
    fun wrongOtpKeepsTheOtpScreen() {
        val login = AppHarness.openLogin(AppHarness.launch(RoutingActivity::class.java))
        val otp = forgotPasswordOtp(login)
        enterOtp(otp, if (BackendStub.lastOtp() == "000000") "111111" else "000000")
        AppHarness.waitUntil("the refusal") { AppHarness.settle(100); ShadowToast.showedToast("Incorrect OTP") }
        assertTrue(!otp.isFinishing && AppHarness.follow(otp) === otp)
    }

    /** Onboarding -> Libraries near me at ([lat], [lon]) -> the register page's [kind] libraries -> [library] picked, [userID] typed. */
    private fun registerAt(lat: Double, lon: Double, kind: String, library: String, userID: String): Activity {
        val register = nearbyLibraries(lat, lon, kind)
        AppHarness.click(register, library)
        AppHarness.settle(1000)
        register.findViewById<EditText>(R.id.reg_contact_input)!!.setText(userID)
        return register
    }

    /** Onboarding -> Libraries near me at ([lat], [lon]) -> the register page, its [kind] libraries listed. */
    private fun nearbyLibraries(lat: Double, lon: Double, kind: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val onboarding = AppHarness.launch(RoutingActivity::class.java)
        AppHarness.click(onboarding, onboarding.getString(R.string.onboarding_nearby))
        AppHarness.settle()
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
        val register = reach<PublicRegisterActivity>(onboarding, "the register page")
        AppHarness.waitUntil("the libraries nearby") { AppHarness.settle(100); kind in AppHarness.visibleTexts(register) }
        listOf(R.id.radio_first, R.id.radio_second).map { register.findViewById<RadioButton>(it)!! }.first { it.text == kind }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHarness.settle()
        return register
    }

    /** Register: with two public libraries near him, Frank picks the City library; the list of libraries closes. */
    @Test
    fun pickingALibraryClosesTheList() {
        BackendStub.state().clients["client-town"] = BackendStub.state().clients["client-city"]!!.deepCopy().apply {
            addProperty("clientUID", "client-town"); addProperty("companyPrefix", "town"); addProperty("clientName", "Town Library")
        }
        val register = nearbyLibraries(13.7563, 100.5018, "Public libraries")
        AppHarness.waitUntil("the two libraries") { AppHarness.settle(100); "Town Library" in AppHarness.visibleTexts(register) }
        AppHarness.click(register, "City Public Library")
        AppHarness.settle(1000)
        assertTrue("Town Library" !in AppHarness.visibleTexts(register))
    }

    /** Accepts the policy pages the views [openers] open, asks for the OTP and enters the one the stand-in sent. */
    private fun confirmOtp(register: Activity, openers: List<Int>): Activity {
        for (opener in openers) {
            AppHarness.settle()
            assertTrue(register.findViewById<View>(opener)!!.isShown)
            register.findViewById<View>(opener)!!.performClick()
            val page = reach<TermsOfUseActivity>(register, "a policy page")
            page.binding.scrollView.scrollTo(0, 100000)
            AppHarness.settle()
            page.binding.closeButton.performClick()
            AppHarness.settle()
        }
        register.findViewById<View>(R.id.reg_subtitle)!!.performClick()
        AppHarness.waitUntil("the confirm dialog") { AppHarness.settle(100); ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val otp = reach<OtpActivity>(register, "the OTP screen")
        enterOtp(otp, BackendStub.lastOtp())
        return otp
    }

    /**
     * Add a profile: Erin (a City member, signed out) joins the university library near her with her e-mail, reads and
     * accepts its privacy policy and terms (the domain hint), confirms the OTP and gives her staff ID (at the second
     * try, after sending none); she is then signed in there.
     */
    @Test
    fun addProfileAtANearbyLibrary() {
        val register = registerAt(18.7883, 98.9853, "Private libraries", "University Library", "erin@uni.test")
        val otp = confirmOtp(register, listOf(R.id.reg_submit, R.id.reg_domain_hint))
        val profile = reach<AddProfileActivity>(otp, "the add-profile page")
        assertTrue(AppHarness.visibleTexts(profile).containsAll(listOf("erin@uni.test", "Erin", "Scholar")))
        profile.findViewById<View>(R.id.action_button)!!.performClick()
        AppHarness.waitUntil("the staff ID asked for") { AppHarness.settle(100); ShadowToast.showedToast("Staff ID is required") }
        profile.findViewById<EditText>(R.id.input)!!.setText("U-2001")
        profile.findViewById<View>(R.id.action_button)!!.performClick()
        reach<MainActivity>(profile, "the main screen")
        val erin = BackendStub.state().memberByUserID("erin@uni.test")
        assertTrue(Js.has(Js.a(erin, "clients"), "client-uni") && Js.str(erin, "staffID") == "U-2001")
    }

    /** A newcomer at the City library near him (privacy policy and terms accepted, OTP confirmed) fills in the new account's form with [password] and sends it. */
    private fun registerFrank(password: String): Activity {
        val register = registerAt(13.7563, 100.5018, "Public libraries", "City Public Library", "frank@example.test")
        val form = reach<RegisterNoLocationActivity>(confirmOtp(register, listOf(R.id.reg_submit, R.id.reg_terms)), "the register form")
        form.findViewById<EditText>(R.id.reg_nl_name)!!.setText("Frank")
        form.findViewById<EditText>(R.id.reg_nl_surname)!!.setText("Fields")
        form.findViewById<EditText>(R.id.reg_nl_password)!!.setText(password)
        form.findViewById<View>(R.id.reg_nl_submit)!!.performClick()
        return form
    }

    /** Register: Frank, new to the app, joins the City library near him with his e-mail, confirms the OTP, gives his name, surname and a password, and is signed in. */
    @Test
    fun registerANewAccount() {
        reach<MainActivity>(registerFrank("meadow123"), "the main screen")
        val frank = BackendStub.state().memberByUserID("frank@example.test")
        assertEquals(listOf("Frank", "Fields", "meadow123"), listOf("name", "surname", "password").map { Js.str(frank, it) })
        assertTrue(Js.has(Js.a(frank, "clients"), "client-city"))
    }

    /** QR registration: Gina scans the City library's register QR code, confirms the OTP sent to her e-mail, gives a password, her name and surname, and is signed in there. */
    @Test
    fun registerAfterALibrarysQrCode() {
        val register = reach<PublicRegisterActivity>(AppHarness.scanOnOnboarding("https://link-city.elibrary.page.link/qrcode/qr-city-register"), "the register page")
        AppHarness.settle(1000)
        register.findViewById<EditText>(R.id.reg_contact_input)!!.setText("gina@example.test")
        val form = reach<RegisterActivity>(confirmOtp(register, listOf(R.id.reg_submit, R.id.reg_terms)), "the register form")
        form.findViewById<EditText>(R.id.register_password)!!.setText("garden123")
        form.findViewById<EditText>(R.id.register_name)!!.setText("Gina")
        form.findViewById<EditText>(R.id.register_confirm_password)!!.setText("Green")
        form.findViewById<View>(R.id.register_submit)!!.performClick()
        reach<MainActivity>(form, "the main screen")
        val gina = BackendStub.state().memberByUserID("gina@example.test")
        assertEquals(listOf("Gina", "Green", "garden123"), listOf("name", "surname", "password").map { Js.str(gina, it) })
        assertTrue(Js.has(Js.a(gina, "clients"), "client-city"))
    }

    /** Anna's profile page -> Log in with e-mail -> [email] typed and sent (confirmed); returns the e-mail login page. */
    private fun sendEmailCode(email: String): Activity {
        val page = AppHarness.openRow(AppHarness.settingsTab(), "Profile", "the profile page") { it is InformationActivity }
        AppHarness.click(page, page.getString(R.string.information_email_login))
        val login = reach<InformationEmailLoginActivity>(page, "the e-mail login page")
        login.findViewById<EditText>(R.id.email_login_input)!!.setText(email)
        login.findViewById<View>(R.id.email_login_button)!!.performClick()
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return login
    }

    /** A password shorter than the sign-in forms' six characters is refused on the form: no account is made. */
    @Test
    fun shortPasswordIsRefusedAtRegister() {
        val form = registerFrank("abc")
        AppHarness.waitUntil("the refusal") { AppHarness.settle(100); ShadowToast.showedToast(form.getString(R.string.confirm_password_required)) }
        assertTrue(!form.isFinishing && BackendStub.state().memberByUserID("frank@example.test") == null)
    }

    /** Email login: on her profile page Anna logs in with a new e-mail address, confirms the code sent to it, and her account takes that address. */
    @Test
    fun changeEmailFromProfile() {
        val login = sendEmailCode("anna.reads@example.test")
        val otp = reach<OtpActivity>(login, "the OTP screen")
        enterOtp(otp, BackendStub.lastOtp())
        returnResult(login, otp)
        assertTrue(login.isFinishing)
        assertEquals("anna.reads@example.test", Js.str(BackendStub.state().memberByUserID("anna@example.test"), "email"))
    }

    /** An address another member already uses is refused with the stand-in's message; no code screen opens. */
    @Test
    fun emailOfAnotherMemberIsRefused() {
        val login = sendEmailCode("ben@uni.test")
        AppHarness.waitUntil("the refusal") { AppHarness.settle(100); ShadowToast.showedToast("This e-mail address is already used") }
        assertTrue(AppHarness.follow(login) === login && !login.isFinishing)
    }

    /** A password sign-in keeps the built-in theme's colour (its Primary) as the title colour that the screens' section titles read. */
    @Test
    fun signInTakesTitleColourFromBuiltInTheme() {
        // Up to her shelf, so that no load of the home screen is still running when the next test starts.
        AppHarness.signInToShelf()
        assertEquals("#DF588A", SessionPrefs.getPreference("pref_color_title"))
    }

    /** Hidden menu: on the contact page, the version row takes a session token by hand; Anna's session ends and the app restarts with Ben's. */
    @Test
    fun injectTokenFromContactPage() {
        val contact = AppHarness.openRow(AppHarness.settingsTab(), "Contact the library", "the contact page") { it is ContactActivity } as ContactActivity
        AppHarness.waitUntil("the contacts") { AppHarness.settle(100); "City Public Library" in AppHarness.visibleTexts(contact) }
        contact.binding.recyclerView.scrollToPosition(contact.contactAdapter.itemCount - 1)
        AppHarness.waitUntil("the version row") { AppHarness.settle(100); "เวอร์ชัน" in AppHarness.visibleTexts(contact) }
        AppHarness.click(contact, "เวอร์ชัน")
        AppHarness.settle()
        val sheet = (contact as FragmentActivity).supportFragmentManager.findFragmentByTag("inject-token") as DialogFragment
        val state = BackendStub.state()
        val bens = state.tokens.issue(state.memberByUserID("ben@uni.test"), state.clients["client-city"], false)
        sheet.requireView().findViewById<EditText>(R.id.input_field).setText(bens)
        sheet.requireView().findViewById<View>(R.id.poll_confirm).performClick()
        reach<MainActivity>(contact, "the main screen")
        assertEquals(bens, SessionPrefs.getPreference("pref_access_token"))
        assertTrue("Anna's session ended", state.revoked.isNotEmpty())
    }
}
