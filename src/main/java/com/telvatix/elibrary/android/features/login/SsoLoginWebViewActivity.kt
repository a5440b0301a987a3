/*
 * Shows a client's single-sign-on page in a WebView and watches every page start for a URL that
 * begins with the redirect URL from the intent. When such a URL appears, it reads access_token,
 * client_info, code and strict_pdpa from it. These values and this activity go to
 * SsoResultCoroutine, whose sendResult runs on the main dispatcher. A progress bar shows while a
 * page is loading. onStart colours the action bar and status bar from session preferences.
 */
package com.telvatix.elibrary.android.features.login

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.format.isLightColor
import app.binding.WebPageBinding
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.SsoResultCoroutine
import session.prefs.SessionPrefs
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.setActionBarColor
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.toggleLightStatusBar

class SsoLoginWebViewActivity: AppCompatActivity() {

    /**
     * Stays null when the intent has no redirect extra, and then no page start is ever treated as
     * the result.
     */
    var redirectUrl: String? = null
    lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        binding = WebPageBinding.inflate(layoutInflater)

        setContentView(binding.frame)
        binding.progressBar.visibility = View.VISIBLE

        binding.webView.apply {
            // JavaScript and DOM storage are enabled for the sign-in page, and zoom is allowed by
            // gesture without the on-screen buttons.
            settings.apply {
                displayZoomControls = false
                loadWithOverviewMode = true
                builtInZoomControls = true
                javaScriptEnabled= true
                domStorageEnabled = true
                useWideViewPort = true
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.progressBar.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.progressBar.visibility = View.VISIBLE

                    // The match is a plain prefix test on the full URL, so any query or fragment
                    // added after the redirect URL still matches.
                    redirectUrl?.also { clientRedirectUrl ->
                        url?.also { currentUrl ->
                            if (currentUrl.startsWith(clientRedirectUrl)) {
                                // A token in the fragment is moved into the query so it can be read
                                val resultUrl = currentUrl.contains("#access_token")
                                    .takeIf(Boolean::not)?.run {
                                        // Uri.getQueryParameter reads only the query, so a token
                                        // returned in the fragment would be lost. For
                                        // "<redirect>#access_token=abc&code=1", the URL contains
                                        // "#access_token", so takeIf yields null and the replace
                                        // gives "<redirect>?access_token=abc&code=1". A URL
                                        // without it is used unchanged.
                                        currentUrl
                                    }?: currentUrl.replace("#access_token", "?access_token")
                                val uri: Uri? = Uri.parse(resultUrl)

                                val accessToken = uri?.getQueryParameter("access_token")
                                val clientInfo = uri?.getQueryParameter("client_info")
                                val code = uri?.getQueryParameter("code")
                                // Missing strict_pdpa gives false; Android treats "false" or "0"
                                // as false and any other value as true.
                                val isStrictPDPA = uri?.getBooleanQueryParameter("strict_pdpa", false)

                                // sendResult is a suspend call, so it needs a coroutine; a new
                                // main-thread scope is created for each matching page start.
                                CoroutineScope(Dispatchers.Main).launch {
                                    SsoResultCoroutine(
                                        clientInfo,
                                        accessToken,
                                        code,
                                        isStrictPDPA,
                                        this@SsoLoginWebViewActivity
                                    ).sendResult()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The redirect URL is read before the sign-on URL is loaded, so the check in onPageStarted
        // has it from the first page. Nothing is loaded when the sso extra is missing.
        intent?.also { activity ->
            activity.getStringExtra("client-redirect-url")?.also { clientRedirectUrl ->
                redirectUrl = clientRedirectUrl
            }
        }

        intent?.also { activity ->
            activity.getStringExtra("client-sso-url")?.also { clientSsoUrl ->
                binding.webView.loadUrl(clientSsoUrl)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        try {
            val primaryColor = SessionPrefs
                .getPreference("pref_color_primary")

            // A stored colour without a leading "#" gets one, so "1E88E5" becomes "#1E88E5" before
            // parsing. An empty preference leaves both bars unchanged.
            if(primaryColor.isNotEmpty()) {
                Color.parseColor(
                    if (!primaryColor.startsWith("#")) "#" + primaryColor else primaryColor
                ).also { color ->
                    setActionBarColor(color)
                    setStatusBarColor2(color)
                }
            }

            // Only in light mode, and only when the on-primary preference parses, the status-bar
            // icon style follows whether that colour is judged light. Any exception in this method
            // is printed and ignored.
            if (!isDarkMode()) {
                SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
                .also { color ->
                    if(color != null) {
                        if(isLightColor(color)) {
                            setLightStatusBar()
                        } else {
                            toggleLightStatusBar()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
