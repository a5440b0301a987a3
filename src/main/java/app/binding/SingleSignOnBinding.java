/*
 * Inflates the single-sign-on list screen, finds its eight child views by id and stores them, plus
 * four fields that alias some of the same views under a second name. bind looks the ids up in one
 * array order and stops with a NullPointerException at the first missing id. It then casts each
 * found view to the type at that position in the constructor. Both inflate overloads end in bind,
 * so any instance built through them has every view present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the single-sign-on library list (activity_single_sign_on). The listeners read the search field as searchInput, the search and back buttons as searchIdleView and searchActiveView, and the progress bar as loadingView. */
public final class SingleSignOnBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageButton searchHeader;
    @NonNull
    public final ImageButton clearSearch;
    @NonNull
    public final ImageButton clearFocus;
    @NonNull
    public final EditText searchView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView headerContent;
    /** The same view as searchView. */
    @NonNull
    public final EditText searchInput;
    /** The same view as searchHeader. */
    @NonNull
    public final ImageButton searchIdleView;
    /** The same view as clearFocus. */
    @NonNull
    public final ImageButton searchActiveView;
    /** The same view as progressBar. */
    @NonNull
    public final ProgressBar loadingView;

    /**
     * Public, so callers can build it from views they already hold. Each alias field is assigned
     * from its source parameter, so each pair refers to one object.
     */
    public SingleSignOnBinding(@NonNull FrameLayout root, @NonNull ImageButton searchHeader, @NonNull ImageButton clearSearch, @NonNull ImageButton clearFocus, @NonNull EditText searchView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout headerLayout, @NonNull TextView headerContent) {
        this.root = root;
        this.searchHeader = searchHeader;
        this.clearSearch = clearSearch;
        this.clearFocus = clearFocus;
        this.searchView = searchView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.headerContent = headerContent;
        this.searchInput = searchView;
        this.searchIdleView = searchHeader;
        this.searchActiveView = clearFocus;
        this.loadingView = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleSignOnBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: no layout params are taken from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleSignOnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. The explicit addView below attaches it and requires a non-null parent
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_single_sign_on, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SingleSignOnBinding bind(@NonNull View view) {
        // Index order must match the constructor casts: 0 search_header, 1 clear_search, 2
        // clear_focus, 3 search_view, 4 progress_bar, 5 recycler_view, 6 header_layout, 7
        // header_content.
        int[] ids = {R.id.search_header, R.id.clear_search, R.id.clear_focus, R.id.search_view, R.id.progress_bar, R.id.recycler_view, R.id.header_layout, R.id.header_content};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // For example, if clear_focus is missing the loop stops at i = 2 and the message names
            // it; ids 3 to 7 are never looked up.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A found view of another class, or a root that is not a FrameLayout, throws
        // ClassCastException here.
        return new SingleSignOnBinding((FrameLayout) view, (ImageButton) found[0], (ImageButton) found[1], (ImageButton) found[2], (EditText) found[3], (ProgressBar) found[4], (RecyclerView) found[5], (ConstraintLayout) found[6], (TextView) found[7]);
    }
}
