/*
 * Inflates a thumbnail layout unattached and binds its image and its title text under a
 * LinearLayout root. A NullPointerException names whichever required view is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ThumbnailBinding {
    public final LinearLayout container;
    public final ImageView thumbnail;
    public final TextView titleView;

    /**
     * The arguments come in the order image, container, text, which differs from the field order;
     * inflate passes the image 2131362618, the root and the text 2131363542.
     */
    public ThumbnailBinding(ImageView imageView, LinearLayout linearLayout, TextView textView) {
        this.container = linearLayout;
        this.thumbnail = imageView;
        this.titleView = textView;
    }

    public static ThumbnailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558651, viewGroup, false);
        // i tracks the id being looked up, so a missing image reports 2131362618 and a missing
        // title reports 2131363542.
        int i = 2131362618;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362618);
        if (imageView != null) {
            i = 2131363542;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363542);
            if (textView != null) {
                return new ThumbnailBinding(imageView, (LinearLayout) inflate, textView);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
