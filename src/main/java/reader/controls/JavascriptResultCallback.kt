package reader.controls

import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebView

/** Receives the result of a script run in a reader page and logs it with the page's URL. */
class JavascriptResultCallback(private val webView: WebView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("JavascriptResult", "${webView.url}: $value")
    }
}
