/*
 * Shows terms of use in a WebView inside a ScrollView, loaded from a URL extra or otherwise from
 * an HTML extra. When neither extra is present, it shows a toast and finishes after one second. A
 * progress bar stays visible until the WebViewClient reports the page finished. The close button's
 * visibility comes from UserSessionPrefs flags during a first launch, and scrolling to the bottom
 * enables and recolors it. onStart applies the stored theme colors, and onDestroy clears the
 * first-launch flag.
 */
package com.telvatix.elibrary.android.features.register

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.binding.WebPageBinding
import app.dialog.DelayedFinishRunnable
import app.bookdetails.WindowInsetsListener
import app.files.UserSessionPrefs
import app.ui.actions.StreamTermsClickListener
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.setActionBarColor
import app.ui.setLightStatusBar
import app.ui.setStatusBarColor2
import app.ui.showToast
import app.ui.toggleLightStatusBar
import app.util.format.isLightColor
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs

class TermsOfUseActivity : AppCompatActivity(), ViewTreeObserver.OnScrollChangedListener {

    lateinit var binding: WebPageBinding
    lateinit var mScrollView: ScrollView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.frame)

        findViewById<View>(R.id.toolbar).apply {
            ViewCompat.setOnApplyWindowInsetsListener(this, WindowInsetsListener())
        }

        binding.progressBar.visibility = View.VISIBLE

        mScrollView = binding.scrollView
        // The activity is its own scroll listener, and onScrollChanged reads mScrollView, so the
        // field has to be set before the listener is registered.
        mScrollView.viewTreeObserver.addOnScrollChangedListener(this)

        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    this@TermsOfUseActivity.binding.progressBar.visibility = View.GONE
                }
            }
        }

        // The button becomes visible on a first launch when the rental changed and no book was
        // added, or when the rental did not change and no OTP is required. In every other case it
        // keeps its layout default.
        if (UserSessionPrefs.isFirstLaunch) {
            if (UserSessionPrefs.isRentalChanged) {
                if (!UserSessionPrefs.isBookAdded) {
                    binding.closeButton.visibility = View.VISIBLE
                }
            } else {
                if (!UserSessionPrefs.isOtpRequired) {
                    binding.closeButton.visibility = View.VISIBLE
                }
            }
        }

        // The run blocks return Unit, which is non-null, so the HTML branch runs only when the URL
        // extra is null. The toast-and-finish branch runs only when both extras are null.
        this@TermsOfUseActivity.intent
            ?.getStringExtra(
                "terms-of-use-url"
            )
            ?.run {
                binding.webView.loadUrl(this)
            } ?: this@TermsOfUseActivity.intent
            ?.getStringExtra(
                "terms-of-use-html"
            )
            ?.run {
                // The HTML is loaded with no base URL, as text/html in UTF-8, with no history URL.
                binding.webView.loadDataWithBaseURL(
                    null, this, "text/html", "utf-8", null
                )
            } ?: try {
            showToast("Invalid URL")
            Looper.myLooper()?.run {
                Handler(this).postDelayed(
                    DelayedFinishRunnable(
                        this@TermsOfUseActivity, 1
                    ), 1000L
                )
            }
            null
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        binding.closeButton.setOnClickListener(StreamTermsClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, isFirstLaunch reads false, so later openings skip the close-button
        // visibility checks in onCreate.
        UserSessionPrefs.isFirstLaunch = false
    }

    override fun onScrollChanged() {
        // The distance is the last child's bottom minus the visible height plus the scroll offset.
        // For example, a child bottom of 2000, a height of 800 and a scrollY of 1200 gives 0,
        // which enables the button.
        val view = mScrollView.getChildAt(mScrollView.childCount - 1)
        val topDetector = mScrollView.scrollY
        val bottomDetector = view.bottom - (mScrollView.height + mScrollView.scrollY)
        // Enable the button once the content is scrolled to the very bottom
        if (bottomDetector == 0) {
            binding.closeButton.run {
                isEnabled = true
                // The button gets a fixed tint and white text once it is enabled.
                backgroundTintList = ColorStateList.valueOf(Color.parseColor("#031E55"))
                setTextColor(Color.WHITE)
            }
        }
    }


    override fun onStart() {
        super.onStart()

        try {
            val primaryColorHexValue =
                SessionPrefs.getPreference("pref_color_primary")
            // An empty preference skips coloring. A value without a leading "#" gets one, so
            // "FF0000" becomes "#FF0000". A string parseColor rejects throws and is caught below.
            primaryColorHexValue.takeIf {
                it.isNotEmpty()
            }?.let {
                val colorHexValue =
                    it.takeIf {
                        it.startsWith("#")
                    } ?: "#$it"
                Color.parseColor(colorHexValue)
            }?.let {
                setActionBarColor(it)
                setStatusBarColor2(it)
            }

            // In light mode, a light on-primary color selects setLightStatusBar and any other
            // parsed color selects toggleLightStatusBar. When the preference does not parse, the
            // status bar style is left unchanged.
            if (!this.isDarkMode()) {
                var statusBarColor: Int? = null
                SessionPrefs.getPreference("pref_color_on_primary")
                    .run {
                        this.parseHexColor()
                    }?.run {
                        statusBarColor = this.toInt()
                    }

                statusBarColor?.run {
                    if (isLightColor(this)) {
                        setLightStatusBar()
                    } else {
                        toggleLightStatusBar()

                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure while applying the theme colors is printed, and the screen keeps its
            // default colors.
            e.printStackTrace()
        }
    }
}
