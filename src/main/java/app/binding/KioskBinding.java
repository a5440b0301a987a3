/*
 * Inflates R.layout.activity_kiosk and binds ten child views of the kiosk screen into final
 * fields, plus an eleventh field that points to the same object as bar. inflate has no parent
 * argument and always goes through bind. bind looks the ids up in a fixed nested order and throws
 * with the first one missing. The class does not implement ViewBinding, and its constructor is
 * public.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the kiosk screen (R.layout.activity_kiosk): the header buttons, the search views, the
 * bottom bar with the page radio group, and the fragment container.
 */
public final class KioskBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to R.id.bar; footerView holds the same object.
     */
    @NonNull
    public final LinearLayout bar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton lastButton;

    @NonNull
    public final ImageButton searchButton;

    /**
     * Bound to R.id.button5.
     */
    @NonNull
    public final Button button5;

    @NonNull
    public final LinearLayout searchView;

    @NonNull
    public final FrameLayout resultsView;

    /**
     * Bound to R.id.list_view.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ProgressBar loadingView;

    /** The header row with the library's photo, name and the search and expand buttons. */
    @NonNull
    public final LinearLayout headerView;

    /** The same view as bar. */
    @NonNull
    public final LinearLayout footerView;

    /**
     * footerView takes no parameter of its own, so it is always the same object as bar.
     */
    public KioskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bar, @NonNull ImageButton backButton,
            @NonNull ImageButton lastButton, @NonNull ImageButton searchButton, @NonNull Button button5,
            @NonNull LinearLayout searchView, @NonNull FrameLayout resultsView, @NonNull RecyclerView listView,
            @NonNull ProgressBar loadingView, @NonNull LinearLayout headerView) {
        this.rootView = rootView;
        this.bar = bar;
        this.backButton = backButton;
        this.lastButton = lastButton;
        this.searchButton = searchButton;
        this.button5 = button5;
        this.searchView = searchView;
        this.resultsView = resultsView;
        this.listView = listView;
        this.loadingView = loadingView;
        this.headerView = headerView;
        // footerView and bar hold the same object, so a change made through either field shows in
        // both.
        this.footerView = bar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater creates no layout params for the root and attaches it
        // nowhere.
        return bind(inflater.inflate(R.layout.activity_kiosk, null, false));
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static KioskBinding bind(@NonNull View rootView) {
        // Each nested check runs only when the lookup above it found its view, and id is
        // reassigned just before every lookup. When a check fails, control falls through to the
        // throw with id naming that view. For example, a layout without button5 stops with id
        // equal to R.id.button5.
        int id = R.id.bar;
        LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
        if (bar != null) {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.last_button;
                ImageButton lastButton = ViewBindings.findChildViewById(rootView, id);
                if (lastButton != null) {
                    id = R.id.search_button;
                    ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
                    if (searchButton != null) {
                        id = R.id.button5;
                        Button button5 = ViewBindings.findChildViewById(rootView, id);
                        if (button5 != null) {
                            id = R.id.search_view;
                            LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
                            if (searchView != null) {
                                id = R.id.results_view;
                                FrameLayout resultsView = ViewBindings.findChildViewById(rootView, id);
                                if (resultsView != null) {
                                    id = R.id.list_view;
                                    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                                    if (listView != null) {
                                        id = R.id.loading_view;
                                        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                                        if (loadingView != null) {
                                            // kiosk_header is looked up last, so it is reported
                                            // only when all nine earlier views exist.
                                            id = R.id.kiosk_header;
                                            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
                                            if (headerView != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // root must be a LinearLayout for this cast.
                                                return new KioskBinding((LinearLayout) rootView, bar, backButton, lastButton,
                                                        searchButton, button5, searchView, resultsView, listView, loadingView,
                                                        headerView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed lookup; getResourceName gives the qualified name of the missing
        // id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
