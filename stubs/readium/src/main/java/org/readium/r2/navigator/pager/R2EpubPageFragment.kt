// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.webkit.WebView
import android.webkit.WebViewClient
import org.readium.r2.navigator.IR2Activity
import org.readium.r2.navigator.R2WebView

/** One resource of the publication, shown in a web view loaded from the publication server. */
class R2EpubPageFragment : Fragment() {

    lateinit var webView: R2WebView

    val resourceUrl: String?
        get() = arguments?.getString("url")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = R2WebView(requireContext())
        // The app's resources define the id "webView" its settings code looks the page's web view up by.
        webView.id = resources.getIdentifier("webView", "id", requireContext().packageName).takeIf { it != 0 } ?: View.generateViewId()
        webView.settings.javaScriptEnabled = true
        val listener = activity as? IR2Activity
        webView.listener = listener
        webView.addJavascriptInterface(webView, "Android")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageLoaded()
            }
        }
        resourceUrl?.let { webView.loadUrl(it) }
        return webView
    }

    companion object {
        fun newInstance(url: String, title: String?): R2EpubPageFragment =
            R2EpubPageFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("title", title)
                }
            }
    }
}
