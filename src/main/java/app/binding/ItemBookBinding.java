/*
 * Inflates a book list row without attaching it and binds a cover image and five text views. Each
 * lookup is nested under the one before it, so the first missing view stops the chain. Each else
 * branch then records that view's id in i, and the shared tail turns it into a
 * NullPointerException that carries the resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBookBinding {
    public final TextView authorView;
    public final ImageView coverImage;
    public final TextView dateView;
    public final TextView progressView;
    public final ConstraintLayout rootView;
    public final TextView sizeView;
    public final TextView titleView;

    /**
     * Parameters follow the lookup order in inflate: the image 2131362626, then the text views
     * 2131363543, 2131363759, 2131363791, 2131363797 and 2131363799 become title, author,
     * progress, date and size.
     */
    public ItemBookBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.coverImage = imageView;
        this.titleView = textView2;
        this.authorView = textView3;
        this.progressView = textView4;
        this.dateView = textView5;
        this.sizeView = textView6;
    }

    public static ItemBookBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned row to it.
        View inflate = layoutInflater.inflate(2131558801, viewGroup, false);
        int i;
        // The frame layout 2131362499 must exist for the row to bind, yet no field keeps it.
        if (((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362499)) != null) {
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362626);
            if (imageView != null) {
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363543);
                if (textView != null) {
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363759);
                    if (textView2 != null) {
                        TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363791);
                        if (textView3 != null) {
                            TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363797);
                            if (textView4 != null) {
                                TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363799);
                                if (textView5 != null) {
                                    // The cast requires the layout's top element to be a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException here instead of the missing-view error.
                                    return new ItemBookBinding((ConstraintLayout) inflate, imageView, textView, textView2, textView3, textView4, textView5);
                                }
                                i = 2131363799;
                            } else {
                                i = 2131363797;
                            }
                        } else {
                            i = 2131363791;
                        }
                    } else {
                        i = 2131363759;
                    }
                } else {
                    i = 2131363543;
                }
            } else {
                i = 2131362626;
            }
        } else {
            i = 2131362499;
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
