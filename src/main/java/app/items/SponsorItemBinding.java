package app.items;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;

/** The views of one sponsor row (layout item_sponsor): its logo and name; SponsorAdapter fills the fields after looking the views up. */
public final class SponsorItemBinding {
    public FrameLayout root;
    public ShapeableImageView image;
    public TextView title;
}
