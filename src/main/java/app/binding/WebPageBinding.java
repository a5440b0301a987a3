/*
 * Inflates a web page layout unattached and binds a close button, a progress bar, a scroll view
 * and a web view, with the frame layout root. The four lookups are chained, and i is set to each
 * id just before its lookup, so the NullPointerException names the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

public final class WebPageBinding {
    public final Button closeButton;
    public final FrameLayout frame;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final WebView webView;

    /**
     * frame is the inflated root itself, not a child found by lookup.
     */
    public WebPageBinding(FrameLayout frameLayout, Button button, ProgressBar progressBar, ScrollView scrollView, WebView webView) {
        this.frame = frameLayout;
        this.closeButton = button;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.webView = webView;
    }

    public static WebPageBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root gets no parent layout parameters and is returned unattached.
        View inflate = layoutInflater.inflate(2131558481, null, false);
        int i = 2131362027;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362027);
        if (button != null) {
            i = 2131362982;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362982);
            if (progressBar != null) {
                i = 2131363184;
                ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363184);
                if (scrollView != null) {
                    // The web view is checked last; if the first three exist but it is absent, i
                    // is 2131363846 at the throw.
                    i = 2131363846;
                    WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363846);
                    if (webView != null) {
                        return new WebPageBinding((FrameLayout) inflate, button, progressBar, scrollView, webView);
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
