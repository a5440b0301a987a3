/*
 * Binds a screen whose LinearLayout root holds a header, a ViewPager2, a progress bar and a
 * toolbar. inflate creates the view tree and passes it to bind, which finds each child by id. bind
 * wraps the header and the toolbar in their own nested bindings, so this binding exposes them as
 * ScrollScreenBinding and ToolbarBinding rather than as raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvatix.elibrary.android.R;

public final class PagerScreenBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollScreenBinding tabs;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ToolbarBinding controller;

    public PagerScreenBinding(LinearLayout root, ScrollScreenBinding tabs, ViewPager2 pager, ProgressBar progress, ToolbarBinding controller) {
        this.rootView = root;
        this.tabs = tabs;
        this.pager = pager;
        this.progress = progress;
        this.controller = controller;
    }


    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates the book details screen (R.layout.activity_book_details). */
    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the view unattached, for the
        // caller to place.
        return bind(inflater.inflate(R.layout.activity_book_details, null, false));
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id = R.id.details_header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The header's nested binding is built as soon as the header is found, before the
            // pager lookup. Anything it throws therefore comes ahead of a missing-pager error.
            ScrollScreenBinding tabs = ScrollScreenBinding.bind(header);
            id = R.id.details_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager != null) {
                id = R.id.details_progress;
                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.details_toolbar;
                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The toolbar view is bound last, inside the constructor call, and the
                        // root must be a LinearLayout for the cast.
                        return new PagerScreenBinding((LinearLayout) rootView, tabs, pager, progress, ToolbarBinding.bind(toolbar));
                    }
                }
            }
        }
        // Reached when any lookup returns null, with id holding that lookup's id, for example
        // R.id.details_progress if the progress bar is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
