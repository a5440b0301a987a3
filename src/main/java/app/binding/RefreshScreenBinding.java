/*
 * Inflates a screen with a ConstraintLayout root and binds its views. These are a header card
 * built as a CardBinding, a RecyclerView, a frame, a swipe-to-refresh container, a toolbar wrapped
 * as a ToolbarBinding and three texts. Unlike the bind methods elsewhere in this package, it calls
 * findViewById for each id and passes the results directly to the constructors.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.R;

public final class RefreshScreenBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardBinding header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final SwipeRefreshLayout refresher;

    @NonNull
    public final ToolbarBinding controller;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView loadingText;

    public RefreshScreenBinding(ConstraintLayout root, CardBinding header, RecyclerView list, FrameLayout frame, SwipeRefreshLayout refresher, ToolbarBinding controller, TextView emptyText, TextView errorText, TextView loadingText) {
        this.root = root;
        this.header = header;
        this.list = list;
        this.frame = frame;
        this.refresher = refresher;
        this.controller = controller;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.loadingText = loadingText;
    }

    /** Inflates the catalog voting screen (layout catalog_contents_activity) and binds its views. */
    @NonNull
    public static RefreshScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached.
        View root = inflater.inflate(R.layout.catalog_contents_activity, null, false);
        // The header card is assembled from its own three ids (container, submit button and title)
        // before the outer binding, because the outer constructor takes the finished CardBinding.
        CardBinding header = new CardBinding((LinearLayout) root.findViewById(R.id.catalog_summary),
                (Button) root.findViewById(R.id.catalog_summary_submit), (TextView) root.findViewById(R.id.catalog_summary_title));
        // The arguments follow the constructor's order: root, header, list, frame, refresher,
        // toolbar binding, then three texts. Note that catalog_votes_left fills emptyText and
        // catalog_vote_period fills errorText, so field names and ids differ.
        return new RefreshScreenBinding((ConstraintLayout) root, header, (RecyclerView) root.findViewById(R.id.catalog_list),
                (FrameLayout) root.findViewById(R.id.frame), (SwipeRefreshLayout) root.findViewById(R.id.catalog_refresher),
                ToolbarBinding.bind(root.findViewById(R.id.tool_holder)), (TextView) root.findViewById(R.id.catalog_votes_left),
                (TextView) root.findViewById(R.id.catalog_vote_period), (TextView) root.findViewById(R.id.catalog_loading_text));
    }
}
