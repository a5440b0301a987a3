/*
 * Receives incoming app links, turns them into extras and forwards them to the main or onboarding
 * screen. onCreate keeps the splash up and asks Firebase Dynamic Links to resolve the intent. On
 * success, routeDeepLink gets the resolved link, or the intent's own URI when there is none.
 * Without a stored authorization header, a link's client prefix, QR code, check-in flag, SSO flag
 * and token go to OnboardingActivity. With a header, content type, license type, content id and
 * branch uid are added and the extras go to MainActivity. The activity finishes after each start,
 * and the Uri extensions parse host and path.
 */
package com.telvatix.elibrary.android.features.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import app.content.AvailabilityType
import app.content.MediaType
import androidx.appcompat.app.AppCompatActivity
import app.listeners.SchemeCallbacks
import app.listeners.SchemeSuccessListener
import session.prefs.SessionPrefs
import app.ui.capitalizeFirst

/**
 * When this activity is started by the intent filter,
 * it checks if the current authorization header is empty.
 * If not, it goes directly to the MainActivity class,
 * otherwise to the OnboardingActivity class, passing on the deep link details.
 */
class SchemeActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var INITIAL_ROUTE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        setContentView(R.layout.activity_scheme)
        // The splash stays on screen for as long as this condition reports true.
        splashScreen.setKeepOnScreenCondition { true }
        try {
            FirebaseAnalytics.getInstance(this)
            // Both listeners are bound to this activity, and failures are handed to
            // SchemeCallbacks; if this setup throws, the error is only printed and routeDeepLink
            // is not called from here.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this, SchemeSuccessListener { it: Any? ->
                        val uri = (it as? PendingDynamicLinkData)?.link
                        var data = uri
                        if (data == null) {
                            data = intent.data
                        }
                        routeDeepLink(data)
                    }
                    ).addOnFailureListener(this, SchemeCallbacks(this))
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }

    fun routeDeepLink(deepLink: Uri?) {
        val authorizationHeader = SessionPrefs.getAuthorizationHeader()
        if (authorizationHeader.isEmpty()) {
            if (deepLink != null) {
                // SSO is detected when both sso and signin appear anywhere among the path
                // segments, in any order.
                val isSsoLogin = deepLink.pathSegments.contains("sso") && deepLink.pathSegments.contains("signin")
                val params = Bundle().apply {
                    putString("deep-link-client-prefix", deepLink.getClientPrefix())
                    putString("deep-link-qrcode", deepLink.getQrCode())
                    putBoolean("deep-link-is-check-in", deepLink.pathSegments.contains("checkin"))
                    putBoolean("deep-link-is-sso-login", isSsoLogin)
                    // getOrNull(4) is the fifth segment: for a/b/c/d/e the token is e, while a
                    // path of exactly four segments stores the key with a null value.
                    if (deepLink.pathSegments.size >= 4) {
                        putString("deep-link-jwt-token", deepLink.pathSegments.getOrNull(4))
                    }
                }
                Intent(this, OnboardingActivity::class.java).apply {
                    putExtras(params)
                    startActivity(this)
                }
                finish()
            } else {
                // Reads the header again to choose between onboarding and the main screen when no
                // link was given.
                if (SessionPrefs.getAuthorizationHeader().isEmpty() == true) {
                    startActivity(Intent(this, OnboardingActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
            return
        }
        if (deepLink != null) {
            // Third path segment, or null when the path is shorter.
            val libraryBranchUid = deepLink.pathSegments.getOrNull(2)
            val isSsoLogin = deepLink.pathSegments.contains("sso") && deepLink.pathSegments.contains("signin")
            val params = Bundle().apply {
                putString("deep-link-client-prefix", deepLink.getClientPrefix())
                // Content type is set only for paths containing detail: audioBook and podcast both
                // map to PODCAST, video maps to VIDEO, and anything else maps to EBOOK. Without
                // detail, the extra is null.
                val contentType = try {
                    when {
                        deepLink.pathSegments.contains("detail") -> {
                            when {
                                deepLink.pathSegments.contains("audioBook") -> MediaType.PODCAST
                                deepLink.pathSegments.contains("podcast") -> MediaType.PODCAST
                                deepLink.pathSegments.contains("video") -> MediaType.VIDEO
                                else -> MediaType.EBOOK
                            }
                        }
                        else -> null
                    }
                } catch (exception: Throwable) {
                    exception.printStackTrace()
                    null
                }
                putString("deep-link-content-type", contentType?.label)
                // License type comes from the first path segment, passed through capitalizeFirst
                // and looked up in AvailabilityType.BY_LABEL; a segment with no matching entry
                // gives null.
                val licenseType = try {
                    when {
                        deepLink.pathSegments.contains("detail") -> {
                            deepLink.pathSegments.firstOrNull()?.capitalizeFirst()
                                ?.let { AvailabilityType.BY_LABEL[it] }?.label
                        }
                        else -> null
                    }
                } catch (exception: Throwable) {
                    exception.printStackTrace()
                    null
                }
                putString("deep-link-license-type", licenseType)
                // For detail links the content id is the last path segment, so a path ending in
                // detail/ebook/123 gives 123.
                putString("deep-link-content-id", if (deepLink.pathSegments.contains("detail")) deepLink.pathSegments.lastOrNull() else null)
                putString("deep-link-qrcode", deepLink.getQrCode())
                putBoolean("deep-link-is-check-in", deepLink.pathSegments.contains("checkin"))
                putString("deep-link-is-library-branch-uid", libraryBranchUid)
                putBoolean("deep-link-is-sso-login", isSsoLogin)
                if (deepLink.pathSegments.size >= 4) {
                    putString("deep-link-jwt-token", deepLink.pathSegments.getOrNull(4))
                }
            }
            Intent(this, MainActivity::class.java).apply {
                putExtras(params)
                startActivity(this)
            }
            finish()
        } else {
            if (SessionPrefs.getAuthorizationHeader().isEmpty() == true) {
                startActivity(Intent(this, OnboardingActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    // The client prefix is the last '-' separated part of the host once the configured prefix is removed.
    fun Uri.getClientPrefix(): String? {
        // Every * is stripped from the configured prefix text, and the rest is removed from the
        // host. For example, with *.links.test configured and host app-abc.links.test, the
        // remainder is app-abc and the result is abc. A remainder without '-' or a null host gives
        // null.
        return try {
            val prefixes = getString(R.string.dynamic_uri_prefixes)
            val replaced = prefixes.replace("*", "")
            val replaced2 = host?.replace(replaced, "")
            val split = if (replaced2?.contains("-") == true) replaced2 else null
            split?.split("-")?.lastOrNull()
        } catch (exception: Throwable) {
            exception.printStackTrace()
            null
        }
    }

    fun Uri.getQrCode(): String? {
        return try {
            // Returns the second segment only when the first is exactly qrcode. An empty path or a
            // lone qrcode segment throws an index error, which is caught and gives null.
            if (pathSegments[0] == "qrcode") pathSegments[1] else null
        } catch (exception: Throwable) {
            exception.printStackTrace()
            null
        }
    }
}
