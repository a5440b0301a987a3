package app.database;

import android.widget.TextView;

/** A sponsor list section header (layout item_sponsor_header), whose root is itself the title text view. */
public final class SponsorHeaderBinding {
    public TextView root;
    public TextView title;

    public SponsorHeaderBinding(TextView root, TextView title) {
        this.root = root;
        this.title = title;
    }
}
