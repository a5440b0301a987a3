/*
 * A launch screen that installs the splash screen where supported and then forwards to one of
 * three activities depending on stored session state. Kiosk mode is checked before login state.
 */
package com.telvatix.elibrary.android

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import app.resources.InsetsPaddingListener
import session.prefs.SessionPrefs
import app.theme.ThemeLoader
import app.ui.relaunchActivity

class RoutingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash screen is only installed on API 23 and up. Below that the controller is null
        // and no keep-on-screen condition is set.
        val splashScreenController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            installSplashScreen()
        } else null
        setContentView(R.layout.activity_routing)
        splashScreenController?.apply {
            this.setKeepOnScreenCondition(InsetsPaddingListener())
        }
        // Order matters: kiosk mode wins even when an authorization header exists. A non-empty
        // header leads to the main screen. Only the onboarding path loads the theme before
        // leaving.
        val routingTarget = if (SessionPrefs.isKiosk()) {
            KioskActivity::class.java
        } else if (SessionPrefs.getAuthorizationHeader().isNotEmpty()) {
            MainActivity::class.java
        } else {
            ThemeLoader.instance.load()
            OnboardingActivity::class.java
        }
        relaunchActivity(routingTarget)
    }

    companion object {
        const val defaultValue: Int = 0
    }

}
