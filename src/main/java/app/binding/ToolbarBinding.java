/*
 * Binds an already-inflated toolbar view: its back button and title, with the view itself as the
 * container. The list screens' bindings call bind on their toolbar child, so a failure here also
 * surfaces from their own bind methods.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.telvatix.elibrary.android.custom.ImageButtonDayNight;
import com.telvatix.elibrary.android.custom.TextViewDayNight;

public final class ToolbarBinding {
    public final ImageButtonDayNight backButton;
    public final LinearLayout container;
    public final TextViewDayNight titleView;

    public ToolbarBinding(ImageButtonDayNight imageButtonDayNight, LinearLayout linearLayout, TextViewDayNight textViewDayNight) {
        this.backButton = imageButtonDayNight;
        this.container = linearLayout;
        this.titleView = textViewDayNight;
    }

    /** The toolbar layout's root, which is its container. */
    public LinearLayout getRoot() {
        return container;
    }

    public static ToolbarBinding bind(View view) {
        int i;
        // The back button 2131362008 is looked up first; if it is missing, the title is never
        // checked and i is 2131362008.
        ImageButtonDayNight imageButtonDayNight = (ImageButtonDayNight) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362008);
        if (imageButtonDayNight != null) {
            // The cast happens before the title check, so a root that is not a LinearLayout throws
            // ClassCastException even when a child is also missing.
            LinearLayout linearLayout = (LinearLayout) view;
            TextViewDayNight textViewDayNight = (TextViewDayNight) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363765);
            if (textViewDayNight != null) {
                return new ToolbarBinding(imageButtonDayNight, linearLayout, textViewDayNight);
            }
            i = 2131363765;
        } else {
            i = 2131362008;
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
