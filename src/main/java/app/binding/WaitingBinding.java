/*
 * Binds the waiting list layout in the same way. inflate creates R.layout.activity_waiting_list
 * and hands the root to bind, which finds each view by id in a fixed order and builds the binding,
 * or throws a NullPointerException naming the first id it cannot find. The toolbar is an included
 * layout, so it is wrapped in its own ToolbarBinding rather than held as a bare view. The root of
 * the tree must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the waiting list screen (R.layout.activity_waiting_list): the toolbar, the two tab
 * buttons (e-books, library items) and for each tab its refresh layout, list and empty text.
 */
public final class WaitingBinding {
    /**
     * The same object as the view given to bind, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding built from the view with id toolbar, not that view itself.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final Button listButton;

    @NonNull
    public final Button bibButton;

    @NonNull
    public final TextView listEmpty;

    @NonNull
    public final SwipeRefreshLayout listSwipe;

    @NonNull
    public final RecyclerView listRecycler;

    @NonNull
    public final TextView bibEmpty;

    @NonNull
    public final SwipeRefreshLayout bibSwipe;

    @NonNull
    public final RecyclerView bibRecycler;

    public WaitingBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbar,
            @NonNull LinearLayout layout,
            @NonNull Button listButton,
            @NonNull Button bibButton,
            @NonNull TextView listEmpty,
            @NonNull SwipeRefreshLayout listSwipe,
            @NonNull RecyclerView listRecycler,
            @NonNull TextView bibEmpty,
            @NonNull SwipeRefreshLayout bibSwipe,
            @NonNull RecyclerView bibRecycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layout = layout;
        this.listButton = listButton;
        this.bibButton = bibButton;
        this.listEmpty = listEmpty;
        this.listSwipe = listSwipe;
        this.listRecycler = listRecycler;
        this.bibEmpty = bibEmpty;
        this.bibSwipe = bibSwipe;
        this.bibRecycler = bibRecycler;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is inflated unattached, so
     * bind gets the layout's own root, and only after that is the root added to parent.
     */
    @NonNull
    public static WaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_waiting_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static WaitingBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that the failure path after the block can name it.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs as soon as the toolbar view is found, before the tab views
            // are looked up. Anything it throws therefore comes ahead of a missing-id error for
            // any later view.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.waiting_tabs_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.waiting_list_button;
            Button listButton = ViewBindings.findChildViewById(rootView, id);
            if (listButton == null) {
                break missingId;
            }
            id = R.id.waiting_bib_button;
            Button bibButton = ViewBindings.findChildViewById(rootView, id);
            if (bibButton == null) {
                break missingId;
            }
            id = R.id.waiting_list_empty;
            TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
            if (listEmpty == null) {
                break missingId;
            }
            id = R.id.waiting_list_swipe;
            SwipeRefreshLayout listSwipe = ViewBindings.findChildViewById(rootView, id);
            if (listSwipe == null) {
                break missingId;
            }
            id = R.id.waiting_list_recycler;
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }
            id = R.id.waiting_bib_empty;
            TextView bibEmpty = ViewBindings.findChildViewById(rootView, id);
            if (bibEmpty == null) {
                break missingId;
            }
            id = R.id.waiting_bib_swipe;
            SwipeRefreshLayout bibSwipe = ViewBindings.findChildViewById(rootView, id);
            if (bibSwipe == null) {
                break missingId;
            }
            id = R.id.waiting_bib_recycler;
            RecyclerView bibRecycler = ViewBindings.findChildViewById(rootView, id);
            if (bibRecycler == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root. A different root type throws
            // ClassCastException after all views were found.
            return new WaitingBinding((LinearLayout) rootView, toolbar, layout, listButton, bibButton, listEmpty, listSwipe, listRecycler, bibEmpty, bibSwipe, bibRecycler);
        }
        // Example: when waiting_bib_swipe is absent but every earlier view exists, id is
        // R.id.waiting_bib_swipe and the message ends with id/waiting_bib_swipe.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
