/*
 * Calls the app's Retrofit services directly, with no screens, against the backend that
 * AppHarness.startBackend starts before each test. One test makes the calls that need no token.
 * The other two sign in through signIn, which saves the returned token in SessionPrefs so that
 * later calls go out as that account, and then check the fields the start screens read. In the
 * loops, the request URL is the assertion message, so a failing call names its route.
 */
package backend

import account.ClientInfo
import app.api.ApiClient
import app.api.ApiServiceProvider
import app.api.CategoryService
import app.api.OnboardingServiceFactory
import app.api.SignInServiceFactory
import app.api.createStatisticsApi
import app.files.UserSessionPrefs
import app.network.NetworkClients
import com.telvatix.elibrary.android.AppHarness
import com.telvatix.elibrary.android.model.request.SignInPasswordRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPrefs

/**
 * The backend calls on the app's start routes (onboarding, password login to the main screen, kiosk login), made
 * through the app's own Retrofit services against the backend stand-in, with the fields the screens read.
 */
@RunWith(RobolectricTestRunner::class)
class RouteCallsTest {

    @Before
    fun start() {
        AppHarness.startBackend()
    }

    /**
     * runBlocking lets the suspend signInPassword run inside a plain helper. The token is saved
     * without its "Bearer " prefix, because the HTTP client adds that prefix itself, as
     * NetworkClientsTest shows; removePrefix leaves a token without the prefix unchanged.
     */
    private fun signIn(userID: String, password: String) = runBlocking {
        val response = SignInServiceFactory.create().signInPassword(SignInPasswordRequestBody("", password, userID))
        val data = response.body()?.data
        // This fails unless the response is 2xx and carries a non-empty userToken, so the !! calls
        // below cannot hit null.
        assertTrue("signed in as $userID", response.isSuccessful && !data?.userToken.isNullOrEmpty())
        assertTrue("library theme", data?.client?.themes != null)
        SessionPrefs.saveAccessToken(data!!.userToken!!.removePrefix("Bearer "))
    }

    @Test
    fun onboardingCallsWithoutToken() = runBlocking {
        val service = OnboardingServiceFactory.createOnboardingService()
        val pages = service.getOnboarding().body()?.data?.onboardingList
        assertTrue(!pages.isNullOrEmpty() && pages.all { !it.title.isNullOrEmpty() && !it.url.isNullOrEmpty() })
        assertTrue(!service.getTermsOfUse().body()?.data?.url.isNullOrEmpty())
        assertTrue(!service.getPrivacyPolicy().body()?.data?.privacy.isNullOrEmpty())
        assertEquals(true, SignInServiceFactory.create().getSsoClients().body()?.status)
    }

    @Test
    fun memberLoginThenHomeCalls() = runBlocking {
        signIn("anna@example.test", "anna1234")
        assertFalse(SessionPrefs.isKiosk())
        assertEquals("Anna Reader", UserSessionPrefs.userFullName)
        // single() fails on zero or several entries, so the token must list exactly one client.
        val clients = SignInServiceFactory.create().getRefactorToken().body()?.data?.clients
        assertEquals("client-city", clients?.single()?.clientId)
        assertTrue(ApiClient.sponsorApi.getSponsorBanner().isSuccessful)

        val shelf = ApiClient.licenseService.getBookshelf(true).body()
        assertEquals(true, shelf?.status)
        // The expected counts of two e-books and one magazine come from the backend's shelf data;
        // changing that data means changing these numbers.
        assertEquals(false, shelf?.data?.isContentsEmpty)
        val ebooks = shelf?.data?.ebook?.contents.orEmpty()
        assertEquals(2, ebooks.size)
        assertTrue(ebooks.all { !it.getLicenseId().isNullOrEmpty() })
        assertEquals(1, shelf?.data?.magazine?.contents?.size)

        assertEquals(true, ApiClient.memberService.getProfiles().body()?.status)
        assertEquals(true, createStatisticsApi().getTodayReadingTime().body()?.status)
        assertEquals(true, createStatisticsApi().recordLogin().body()?.status)
        assertEquals(true, ApiClient.menuService.getNotifications().body()?.status)

        // The main screen's other start loads (library tab, branches, search, waiting badge) parse into their models.
        val categories = NetworkClients.createService(CategoryService::class.java)
        // Every call in the list runs in turn while the list is built, before the loop starts; the
        // loop only checks the finished responses.
        for (response in listOf(categories.getAllCategories(), categories.getFreeCategories(), categories.getPrivateHomeSections(),
                ApiClient.storeApi.getHomeOverviews(), ApiClient.storeApi.getCustomHomepage(true), ApiClient.storeApi.getFreeHomepage(),
                ApiServiceProvider.bibliographyService().getBranchesAround(null, null), createStatisticsApi().getTopSearchKeywords(),
                ApiClient.licenseService.getWaitingList())) {
            // A 2xx response with a null body also fails, since body() must be non-null.
            assertTrue(response.raw().request.url.toString(), response.isSuccessful && response.body() != null)
        }
    }

    @Test
    fun kioskLoginThenDashboardCalls() = runBlocking {
        signIn("kiosk@city.test", "kiosk1234")
        // The same sign-in helper is used, but for this account SessionPrefs must report kiosk
        // mode.
        assertTrue(SessionPrefs.isKiosk())
        // The kiosk's greeting reads the library from the token.
        assertEquals("City Public Library", ClientInfo.getOrganizationName())
        // Only the end of the path is checked, so the test does not depend on the backend's host
        // or port.
        assertTrue(ClientInfo.getOrganizationLogo()!!.endsWith("files/logos/client-city.png"))
        val dashboard = ApiClient.kioskService.getDashboard("Daily").body()
        assertEquals(true, dashboard?.status)
        assertTrue(dashboard?.data?.content.orEmpty().let { it.isNotEmpty() && it.all { c -> !c.title.isNullOrEmpty() } })
        assertEquals(true, ApiClient.kioskService.getPrivateDashboard("Monthly").body()?.status)
        assertEquals(true, ApiClient.kioskService.getHomepage("ebook").body()?.status)
        assertEquals(true, ApiClient.kioskService.getKioskCategories().body()?.status)
        assertEquals(true, ApiClient.kioskService.getSearchKeywords().body()?.status)
        // As in the member test, these calls run while the list is built and are checked
        // afterwards.
        for (response in listOf(ApiClient.kioskService.getFreeHomepage("ebook"), ApiClient.kioskService.getFreeKioskCategories(),
                ApiClient.kioskService.getContents("ebook", null, null, null, null, 20, null))) {
            assertTrue(response.raw().request.url.toString(), response.isSuccessful && response.body() != null)
        }
    }
}
