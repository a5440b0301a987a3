/*
 * Runs a single sign-on logout in a WebView and reports success to its caller. onCreate reads the
 * client redirect URL, then loads the logout URL, both taken from intent extras. The WebViewClient
 * finishes the activity with RESULT_OK as soon as a page whose URL starts with the redirect URL
 * begins loading. onStart tints the action bar and status bar with the session primary colour and,
 * by day, picks light or dark status bar icons.
 */
package com.telvatix.elibrary.android.features

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebPageBinding
import app.util.format.isLightColor
import session.prefs.SessionPrefs
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.setActionBarColor
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.toggleLightStatusBar

class SsoLogoutWebViewActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG: Int = 0x00
    }

    private lateinit var binding: WebPageBinding

    private var redirectUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.frame)

        // Visible until a page finishes. onPageStarted and onPageFinished then toggle it for each
        // later page.
        binding.progressBar.visibility = android.view.View.VISIBLE

        // Setup WebView
        binding.webView.settings.run {
            setDisplayZoomControls(false)
            loadWithOverviewMode = true
            builtInZoomControls = true
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = android.view.View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                binding.progressBar.visibility = android.view.View.VISIBLE

                // Logout is done once the provider sends us back to the client's redirect URL
                redirectUrl?.let {
                    url?.let { url ->
                        if (url.startsWith(it)) {
                            // This is a prefix check, so a redirect URL followed by a query string
                            // still matches. With no redirect extra, redirectUrl stays null and no
                            // page finishes the activity here.
                            setResult(Activity.RESULT_OK)
                            finish()
                            return
                        }
                    }
                }
            }
        }

        // Read before the logout URL is loaded, so the redirect check is ready when pages start.
        intent?.apply {
            getStringExtra("client-redirect-url")?.let {
                this@SsoLogoutWebViewActivity.redirectUrl = it
            }
        }

        intent?.apply {
            getStringExtra("client-sso-logout-url")?.let {
                // Without this extra nothing loads, and the progress bar stays visible.
                binding.webView.loadUrl(it)
            }
        }

    }

    override fun onStart() {
        super.onStart()

        // A malformed colour string makes Color.parseColor throw. The error is caught and printed,
        // and the steps after it are skipped.
        try {
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary") ?: ""

            if(colorPrimary.isNotEmpty()) {
                // Adds a missing leading "#" so that Color.parseColor accepts a bare hex value;
                // for example, 1A73E8 becomes #1A73E8.
                val tempColorPrimary = if(!colorPrimary.startsWith("#")) {
                    "#${colorPrimary}"
                } else {
                    colorPrimary
                }

                val colorPrimaryInt = Color.parseColor(tempColorPrimary)

                setActionBarColor(colorPrimaryInt)
                setStatusBarColor2(colorPrimaryInt)
            }

            // The status bar icon style changes only by day, and only when the on-primary
            // preference parses. isLightColor on that colour chooses between setLightStatusBar and
            // toggleLightStatusBar.
            if(!this.isDarkMode()) {
                val onPrimaryColorInt = SessionPrefs.getPreference("pref_color_on_primary")?.parseHexColor()

                onPrimaryColorInt?.let {
                    if(isLightColor(it)) {
                        setLightStatusBar()
                    } else {
                        toggleLightStatusBar()
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
