/*
 * The class holds the views of the kiosk overview layout. Both inflate and bind go through bind,
 * which looks up three children by id, stopping at the first missing one. The root must be the
 * NestedScrollView itself, and the rootView and scrollView fields point to that same object.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the kiosk dashboard's overview page (R.layout.fragment_kiosk_overview): the scrolling
 * root, the period title, the column of ranked contents and the empty text.
 */
public final class KioskOverviewBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /** The page's scrolling root; the kiosk's top button scrolls it back to 0,0. */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout itemsLayout;

    @NonNull
    public final TextView emptyText;

    public KioskOverviewBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
            @NonNull LinearLayout itemsLayout, @NonNull TextView emptyText) {
        this.rootView = rootView;
        // scrollView is exposed as a public field so callers can scroll the page without going
        // through getRoot.
        this.scrollView = rootView;
        this.titleText = titleText;
        this.itemsLayout = itemsLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent.
        // The view is then added by hand only when asked.
        View root = inflater.inflate(R.layout.fragment_kiosk_overview, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first missing view. */
    @NonNull
    public static KioskOverviewBinding bind(@NonNull View root) {
        // id is set before each lookup, so when a lookup fails the exception reports the id that
        // was searched for.
        int id = R.id.kiosk_overview_title;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = R.id.kiosk_overview_items;
            LinearLayout itemsLayout = ViewBindings.findChildViewById(root, id);
            if (itemsLayout != null) {
                id = R.id.kiosk_overview_empty;
                TextView emptyText = ViewBindings.findChildViewById(root, id);
                if (emptyText != null) {
                    // The cast throws ClassCastException if the root passed to bind is not a
                    // NestedScrollView.
                    return new KioskOverviewBinding((NestedScrollView) root, titleText, itemsLayout, emptyText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
