/*
 * Bundles a frame layout with an image view and a text view; the constructor sets each field once
 * and nothing reassigns them.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class CoverBinding {
    public final FrameLayout frame;
    public final ImageView imageView;
    public final TextView textView;

    public CoverBinding(FrameLayout frameLayout, ImageView imageView, TextView textView) {
        this.frame = frameLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
}
