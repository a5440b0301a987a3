/*
 * Holds the three child views of a FrameLayout-rooted bibliography sheet so callers reach them as
 * fields instead of repeated lookups. bind is the only factory shown: it looks up each view by id
 * under the given root, stops at the first missing one, and passes all three, with the cast root,
 * to the constructor. getRoot then returns that same root for the host to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvatix.elibrary.android.R;

/**
 * Binding of the bibliography sheet: close button, list and loading spinner.
 */
public final class BibFragmentBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingSpinner;

    public BibFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingSpinner) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.loadingSpinner = loadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Finds each view by id; a missing one fails with its resource name. */
    @NonNull
    public static BibFragmentBinding bind(@NonNull View view) {
        // Lookups run in the order close button, list, spinner, so a layout lacking several of
        // them reports only the first.
        ImageView closeButton = view.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.close_button));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recycler_view));
        }
        ProgressBar loadingSpinner = view.findViewById(R.id.loading_spinner);
        if (loadingSpinner == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.loading_spinner));
        }
        // The cast throws ClassCastException if the view passed in is not a FrameLayout; it runs
        // only after every child has been found.
        return new BibFragmentBinding((FrameLayout) view, closeButton, recyclerView, loadingSpinner);
    }
}
