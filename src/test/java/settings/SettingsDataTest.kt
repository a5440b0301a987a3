package settings

import androidx.lifecycle.viewModelScope
import app.contact.ContactViewModel
import app.contact.listContactCoroutine
import app.sponsor.SponsorLoader
import app.sponsor.SponsorViewModel
import app.api.SignInServiceFactory
import com.telvatix.elibrary.android.AppHarness
import com.telvatix.elibrary.android.model.request.SignInPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPrefs

/** The settings tab's data: a signed-in member's profile, menu notifications and devices, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsDataTest {

    @Before
    fun signIn() {
        AppHarness.startBackend()
        val response = runBlocking {
            // Run with runBlocking because signInPassword is a suspend call, and the token is
            // needed before any test runs.
            SignInServiceFactory.create().signInPassword(SignInPasswordRequestBody(null, "anna1234", "anna@example.test"))
        }
        val token = response.body()?.data?.userToken
        // Fails here with the message "signed in" if the body, its data or the token is missing or
        // empty, before the !! below.
        assertTrue("signed in", !token.isNullOrEmpty())
        // The prefix is removed because getAuthorizationHeader adds "Bearer " itself, as
        // SessionPrefsTest shows; keeping it would give "Bearer Bearer ...".
        SessionPrefs.saveAccessToken(token!!.removePrefix("Bearer "))
    }

    @Test
    fun profileMenuAndDevicesLoad() {
        val vm = SettingsViewModelFactory().create(SettingsViewModel::class.java)

        vm.viewModelScope.launch(Dispatchers.IO) { MemberProfilesFetcher(vm).fetch() }
        AppHarness.waitUntil("member profile") { vm.memberProfiles.value != null }
        val profile = vm.memberProfiles.value!!
        assertEquals(true, profile.status)
        assertEquals("Anna", profile.data?.name)
        assertEquals("Reader", profile.data?.surname)

        // Notifications may already hold a value, so the wait checks for a different object (!==)
        // rather than for non-null.
        val before = vm.notifications.value
        vm.getNotificationOnMenu()
        AppHarness.waitUntil("menu notifications") { vm.notifications.value !== before }
        assertTrue(vm.notifications.value!!.isNotEmpty())

        vm.viewModelScope.launch(Dispatchers.IO) { GetActiveDevicesContinuation(vm).execute() }
        AppHarness.waitUntil("active devices") { vm.activeDevices.value != null }
        assertEquals(true, vm.activeDevices.value!!.status)
    }

    @Test
    fun sponsorsAndContactsLoad() {
        val sponsorVm = SponsorViewModel()
        sponsorVm.viewModelScope.launch(Dispatchers.IO) { SponsorLoader(sponsorVm).load() }
        AppHarness.waitUntil("sponsor list") { sponsorVm.data.value != null }
        assertEquals(true, sponsorVm.data.value!!.status)
        // After the load, the loading flag is expected to be false.
        assertEquals(false, sponsorVm.loading.value)

        val contactVm = ContactViewModel()
        contactVm.viewModelScope.launch(Dispatchers.IO) { listContactCoroutine(contactVm) }
        AppHarness.waitUntil("contact list") { contactVm.contacts.value != null }
        assertEquals(true, contactVm.contacts.value!!.status)
        // The list only has to be present; it may be empty.
        assertTrue(contactVm.contacts.value!!.data?.contactList != null)
    }
}
