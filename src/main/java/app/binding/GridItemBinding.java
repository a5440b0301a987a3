/*
 * Binds one podcast subcategory block from grid_item: a title with its See more text, a compact
 * title, and the RecyclerView of podcasts. All three inflate overloads funnel into the one that
 * takes attachToParent, which inflates the layout and calls bind. bind resolves the four children
 * by id inside a labelled block, then either returns the binding or breaks out to throw for the id
 * that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/grid_item.xml: one podcast subcategory: its name (with or without See more) over its podcasts as a row or a grid. */
public final class GridItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView seeMoreButton;

    @NonNull
    public final TextView compactTitleText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, and bind is its only caller, so every instance holds all four children.
     */
    private GridItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView seeMoreButton, @NonNull TextView compactTitleText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.seeMoreButton = seeMoreButton;
        this.compactTitleText = compactTitleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout params declared on the root in XML are not applied, and
        // the view is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to the parent below, and
        // only when asked.
        View root = inflater.inflate(R.layout.grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static GridItemBinding bind(@NonNull View rootView) {
        // The initial 0 never reaches the message, because each break follows an assignment of id
        // to the lookup just tried.
        int id = 0;
        // A break leaves the block with id set to the failing lookup. For example, if
        // see_more_button is absent, title_text has already been found, id is
        // R.id.see_more_button, and the return inside the block is skipped in favour of the throw.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.see_more_button;
            TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (seeMoreButton == null) {
                break missingId;
            }
            id = R.id.compact_title_text;
            TextView compactTitleText = ViewBindings.findChildViewById(rootView, id);
            if (compactTitleText == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new GridItemBinding((LinearLayout) rootView, titleText, seeMoreButton, compactTitleText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
