// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet

/** The web view of a reflowable page. */
class R2WebView(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs) {

    /** Shows page [item] (from 0) of the resource in paginated mode. */
    fun setCurrentItem(item: Int, velocity: Int, smoothScroll: Boolean) {
        runJavaScript("scrollToPage($item, $smoothScroll);")
    }
}
