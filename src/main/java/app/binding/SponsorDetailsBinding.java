/*
 * Carries the sponsor details sheet's views as fourteen public final fields set once by the
 * constructor. It has no inflate or bind, so the code that shows the sheet finds the views and
 * passes them in.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The views of the sponsor details sheet (layout sponsor_details): logo, name, description,
 * contact lines and the link icons. container is the tinted panel behind them.
 */
public final class SponsorDetailsBinding {
    public final LinearLayout root;
    public final ImageButton close;
    public final FrameLayout frame;
    public final ImageView facebook;
    public final ImageView instagram;
    public final ShapeableImageView image;
    public final ImageView twitter;
    public final ImageView webpage;
    public final ImageView youtube;
    public final LinearLayout container;
    public final TextView description;
    public final TextView email;
    public final TextView phone;
    public final TextView name;

    /**
     * Arguments are positional and many share a type, such as the five ImageView fields and the
     * four TextViews, so a swapped pair compiles and binds the wrong view. Nothing is
     * null-checked, so a null argument is stored as is.
     */
    public SponsorDetailsBinding(LinearLayout root, ImageButton close, FrameLayout frame, ImageView facebook,
            ImageView instagram, ShapeableImageView image, ImageView twitter, ImageView webpage, ImageView youtube,
            LinearLayout container, TextView description, TextView email, TextView phone, TextView name) {
        this.root = root;
        this.close = close;
        this.frame = frame;
        this.facebook = facebook;
        this.instagram = instagram;
        this.image = image;
        this.twitter = twitter;
        this.webpage = webpage;
        this.youtube = youtube;
        this.container = container;
        this.description = description;
        this.email = email;
        this.phone = phone;
        this.name = name;
    }
}
