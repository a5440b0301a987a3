/*
 * Groups the sheet's six views in one object so code can pass them around together; each field is
 * public and final, and is set once.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the "bibliography already exists" cover sheet (layout bib_cover_checking), stored as passed.
 */
public final class BibCoverCheckingBinding {
    public final Button addCoverButton;
    public final ImageView coverImage;
    public final LinearLayout root;
    public final TextView resetText;
    public final TextView messageText;
    public final TextView titleText;

    /**
     * All six arguments are positional and three are TextViews, so swapping resetText, messageText
     * and titleText still compiles but points each field at the wrong view.
     */
    public BibCoverCheckingBinding(Button addCoverButton, ImageView coverImage, LinearLayout root,
            TextView resetText, TextView messageText, TextView titleText) {
        this.addCoverButton = addCoverButton;
        this.coverImage = coverImage;
        this.root = root;
        this.resetText = resetText;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
