/*
 * Checks the signed-in state that SessionPrefs derives from a stored access token. Each test saves
 * a token, then reads the getters for the header, roles and user fields. jwt() builds a
 * three-segment token from a given payload, so only the claims change between cases. The @Before
 * hook saves an empty token, so each test starts from the signed-out state that the first test
 * checks.
 */
package session.prefs

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in state the app routes on: the stored JWT's payload claims, read by SessionPrefs. */
@RunWith(RobolectricTestRunner::class)
class SessionPrefsTest {

    @Before
    fun signedOut() {
        SessionPrefs.saveAccessToken("")
    }

    private fun jwt(payload: String): String {
        // Base64url with no "=" padding and no line breaks, the encoding JWT segments use.
        fun seg(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // The third segment is a fixed string. The tests expect the claims to be read whatever the
        // signature is.
        return seg("""{"alg":"HS256","typ":"JWT"}""") + "." + seg(payload) + ".c2lnbmF0dXJl"
    }

    @Test
    fun signedOutHasNoHeaderAndNoRole() {
        assertEquals("", SessionPrefs.getAuthorizationHeader())
        assertFalse(SessionPrefs.isKiosk())
        assertFalse(SessionPrefs.isAdmin())
        assertFalse(SessionPrefs.isAnonymousUser())
    }

    @Test
    fun rolesComeFromTheRoleClaimIgnoringCase() {
        // The upper-case role still gives isKiosk. clientPrefix is expected back from getUserId
        // and memberUID from getUserEmail.
        val token = jwt("""{"role":"KIOSK","clientPrefix":"cu","memberUID":"m-1"}""")
        SessionPrefs.saveAccessToken(token)
        // The header is "Bearer " followed by the raw stored token.
        assertEquals("Bearer $token", SessionPrefs.getAuthorizationHeader())
        assertTrue(SessionPrefs.isKiosk())
        assertFalse(SessionPrefs.isAdmin())
        assertFalse(SessionPrefs.isGuest())
        assertEquals("cu", SessionPrefs.getUserId())
        assertEquals("m-1", SessionPrefs.getUserEmail())

        // isBibliography true is expected to make the account verified. isSsoLogin false is
        // expected to make it not enabled.
        SessionPrefs.saveAccessToken(jwt("""{"role":"admin","isBibliography":true,"isSsoLogin":false}"""))
        assertTrue(SessionPrefs.isAdmin())
        assertTrue(SessionPrefs.isAccountVerified())
        assertFalse(SessionPrefs.isAccountEnabled())
    }

    @Test
    fun anonymousByRoleOrByFlag() {
        // Anonymous holds either through the role or through the isAnonymous flag on another role.
        // A member role without the flag is not anonymous.
        SessionPrefs.saveAccessToken(jwt("""{"role":"anonymous"}"""))
        assertTrue(SessionPrefs.isAnonymousUser())
        SessionPrefs.saveAccessToken(jwt("""{"role":"member","isAnonymous":true}"""))
        assertTrue(SessionPrefs.isAnonymousUser())
        SessionPrefs.saveAccessToken(jwt("""{"role":"member"}"""))
        assertFalse(SessionPrefs.isAnonymousUser())
    }

    @Test
    fun aTokenThatIsNotAJwtGivesNoRole() {
        SessionPrefs.saveAccessToken("not-a-token")
        assertFalse(SessionPrefs.isKiosk())
        assertFalse(SessionPrefs.isAdmin())
        // The middle segment decodes, but not to JSON. The expected result is no role and a null
        // user id, not an exception.
        SessionPrefs.saveAccessToken("a." + Base64.encodeToString("{not json".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".b")
        assertFalse(SessionPrefs.isKiosk())
        assertEquals(null, SessionPrefs.getUserId())
    }
}
