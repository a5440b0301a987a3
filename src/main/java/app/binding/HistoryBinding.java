/*
 * Holds the views of the history screen for direct field access: two RecyclerViews, each paired
 * with a SwipeRefreshLayout and its own text, two buttons, an empty-state container and a toolbar
 * binding. It has no inflate or bind method, so it is filled by a caller that has already found
 * the views.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout/activity_history.xml as HistoryActivity looks them up: the tab row with its two
 * buttons, a refreshable list each for borrowed titles (book) and library items (bib), their empty
 * texts and the included toolbar.
 */
public final class HistoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final RecyclerView bookRecycler;

    @NonNull
    public final RecyclerView bibRecycler;

    @NonNull
    public final SwipeRefreshLayout bookRefresh;

    @NonNull
    public final SwipeRefreshLayout bibRefresh;

    /**
     * This field is a nested binding object rather than a view, so the toolbar's views are reached
     * through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView bookText;

    @NonNull
    public final TextView bibText;

    public HistoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyState,
            @NonNull Button secondaryButton, @NonNull Button primaryButton,
            @NonNull RecyclerView bookRecycler, @NonNull RecyclerView bibRecycler,
            @NonNull SwipeRefreshLayout bookRefresh, @NonNull SwipeRefreshLayout bibRefresh,
            @NonNull ToolbarBinding toolbar, @NonNull TextView bookText, @NonNull TextView bibText) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.bookRecycler = bookRecycler;
        this.bibRecycler = bibRecycler;
        this.bookRefresh = bookRefresh;
        this.bibRefresh = bibRefresh;
        this.toolbar = toolbar;
        this.bookText = bookText;
        this.bibText = bibText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to the constructor, as the ViewBinding interface
        // requires.
        return rootView;
    }
}
