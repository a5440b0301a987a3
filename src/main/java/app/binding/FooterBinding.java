/*
 * Inflates a layout, adds it to the given parent and binds three text views from it, throwing when
 * any of the three is absent. The lookups run in a fixed order, and i tracks the id being checked
 * so that the failure message names the right view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FooterBinding {
    public final TextView rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The inflate path passes the text view found at 2131363518 as rootView, the one at 2131363520
     * as titleView and the one at 2131363524 as subtitleView.
     */
    public FooterBinding(TextView textView, TextView textView2, TextView textView3) {
        this.rootView = textView;
        this.titleView = textView2;
        this.subtitleView = textView3;
    }

    public static FooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching and then added to the parent by hand, so it is
        // already in the parent even when a later lookup throws.
        View inflate = layoutInflater.inflate(2131558639, viewGroup, false);
        viewGroup.addView(inflate);
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362456);
        LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362457);
        LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362933);
        // i starts on the first required id, and each nested step moves it forward before its
        // lookup, so a null at any level leaves i naming that view. Example: if 2131363520 is
        // missing, i is 2131363520 when control falls through to the throw.
        int i = 2131363518;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363518);
        if (textView != null) {
            TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363519);
            i = 2131363520;
            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363520);
            if (textView2 != null) {
                TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363521);
                i = 2131363524;
                TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363524);
                if (textView3 != null) {
                    TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363525);
                    LinearLayout linearLayout4 = (LinearLayout) inflate;
                    return new FooterBinding(textView, textView2, textView3);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
