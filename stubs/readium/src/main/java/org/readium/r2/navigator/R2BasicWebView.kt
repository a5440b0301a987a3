// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * The web view that shows one resource of a publication. Paging and scrolling run in the page's
 * scripts (served with the publication); [progression] is the position in the resource, 0 to 1.
 */
open class R2BasicWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var progression: Double = 0.0

    /** The activity the page reports to; the page's scripts call the methods below through "Android". */
    var listener: IR2Activity? = null

    @JavascriptInterface
    fun progressionDidChange(value: String) {
        progression = value.toDoubleOrNull() ?: return
        post { listener?.progressionDidChange(progression) }
    }

    @JavascriptInterface
    fun onPageChanged(page: Int, pageCount: Int) {
        post { listener?.onPageChanged(page, pageCount, url ?: "") }
    }

    @JavascriptInterface
    fun centerTapped() {
        post { listener?.toggleActionBar() }
    }

    @JavascriptInterface
    fun highlightActivated(id: String) {
        listener?.highlightActivated(id)
    }

    @JavascriptInterface
    fun highlightAnnotationMarkActivated(id: String) {
        listener?.highlightAnnotationMarkActivated(id)
    }

    /** Runs [script] in the page and hands its result (as text) to [callback]. */
    fun runJavaScript(script: String, callback: ((String) -> Unit)? = null) {
        evaluateJavascript(script) { result -> callback?.invoke(result ?: "") }
    }

    /** Moves to [progression] (0 to 1) of the resource. */
    fun scrollToPosition(progression: Double) {
        this.progression = progression
        runJavaScript("scrollToPosition(\"$progression\", \"ltr\");")
    }

    fun scrollLeft(animated: Boolean) {
        runJavaScript("scrollLeft($animated);")
    }

    fun scrollRight(animated: Boolean) {
        runJavaScript("scrollRight($animated);")
    }
}
