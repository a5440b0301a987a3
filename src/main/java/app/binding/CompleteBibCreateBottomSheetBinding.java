/*
 * Gives callers direct field access to the cover image, title, subtitle, button and extra menu
 * view of the bottom_sheet_complete_bib_create layout. inflate builds the view tree, adds it to
 * the parent only when asked, and then reads five children by id into public final fields. The
 * public constructor stores whatever views it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvatix.elibrary.android.R;

/**
 * Views of the "bibliography created" sheet (layout bottom_sheet_complete_bib_create), stored as passed.
 */
public final class CompleteBibCreateBottomSheetBinding {
    public final LinearLayout root;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button button;
    public final View otherMenuView;

    public CompleteBibCreateBottomSheetBinding(LinearLayout root, ImageView coverImage, TextView titleText,
            TextView subtitleText, Button button, View otherMenuView) {
        this.root = root;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.button = button;
        this.otherMenuView = otherMenuView;
    }

    public static CompleteBibCreateBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater give the view the parent's
        // layout params without adding it; adding happens just below, and only when attachToParent
        // is true.
        View view = inflater.inflate(R.layout.bottom_sheet_complete_bib_create, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The root cast throws ClassCastException unless the layout's top view is a LinearLayout;
        // the child lookups run after any attach, so the fields point at the views now in the
        // parent.
        return new CompleteBibCreateBottomSheetBinding((LinearLayout) view,
                view.findViewById(R.id.coverImage),
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.subtitleText),
                view.findViewById(R.id.button),
                view.findViewById(R.id.otherMenuView));
    }
}
