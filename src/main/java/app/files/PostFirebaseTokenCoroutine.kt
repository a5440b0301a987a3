/*
 * Sends the stored notification token to the server through the sign-in service. It skips the call
 * when no token is saved, and it prints and swallows any error.
 */
package app.files

import app.api.SignInServiceFactory
import com.telvatix.elibrary.android.model.request.SignInPasswordRequestBody
import session.prefs.SessionPrefs

class PostFirebaseTokenCoroutine {
    suspend fun invoke() {
        try {
            val deviceToken = SessionPrefs.getPreference("pref_notification_token");

            if (deviceToken.isNullOrEmpty()) {
                return;
            }

            // The token is the single constructor argument of the request body.
            val body = SignInPasswordRequestBody(deviceToken);

            val signInService = SignInServiceFactory.create2();
            signInService.setNotification(body = body);
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
