/*
 * Wraps the ten views of one bibliography-set item so an adapter can fill them without repeated
 * lookups. inflate builds the item_bib_item layout detached, adds it to the parent only on
 * request, and passes the root to bind. bind finds the nine children in a fixed order and builds
 * the binding with the root cast to LinearLayout. Every field is final, so a binding stays tied to
 * the one view tree it was made from and can be kept, for example in a view holder, for as long as
 * that tree is reused.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one item of a bibliography set (R.layout.item_bib_item): the cover or, without one,
 * a text panel with title, author and colour strip; the volume badge and label, and the on-shelf badge.
 */
public final class BibItemBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final View coverPlaceholder;

    @NonNull
    public final LinearLayout titlePanel;

    @NonNull
    public final View colorStrip;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView volumeBadge;

    @NonNull
    public final TextView volumeLabel;

    @NonNull
    public final TextView onShelfBadge;

    public BibItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView cover,
            @NonNull View coverPlaceholder,
            @NonNull LinearLayout titlePanel,
            @NonNull View colorStrip,
            @NonNull TextView titleView,
            @NonNull TextView authorView,
            @NonNull TextView volumeBadge,
            @NonNull TextView volumeLabel,
            @NonNull TextView onShelfBadge) {
        this.rootView = rootView;
        this.cover = cover;
        this.coverPlaceholder = coverPlaceholder;
        this.titlePanel = titlePanel;
        this.colorStrip = colorStrip;
        this.titleView = titleView;
        this.authorView = authorView;
        this.volumeBadge = volumeBadge;
        this.volumeLabel = volumeLabel;
        this.onShelfBadge = onShelfBadge;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because it is then dereferenced; with
     * false it may be null and only supplies layout parameters during inflation.
     */
    @NonNull
    public static BibItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view by hand keeps root pointing at
        // the item's own LinearLayout; inflating attached would return the parent instead.
        View root = inflater.inflate(R.layout.item_bib_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static BibItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break out of the labelled block leaves it naming the
        // missing view; if the first seven views are found but the volume label is not, the
        // message names the volume label id.
        int id;
        missingId: {
            id = R.id.bib_item_cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.bib_item_cover_placeholder;
            View coverPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (coverPlaceholder == null) {
                break missingId;
            }
            id = R.id.bib_item_title_panel;
            LinearLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
            if (titlePanel == null) {
                break missingId;
            }
            id = R.id.bib_item_color_strip;
            View colorStrip = ViewBindings.findChildViewById(rootView, id);
            if (colorStrip == null) {
                break missingId;
            }
            id = R.id.bib_item_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.bib_item_author;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }
            id = R.id.bib_item_volume_badge;
            TextView volumeBadge = ViewBindings.findChildViewById(rootView, id);
            if (volumeBadge == null) {
                break missingId;
            }
            id = R.id.bib_item_volume_label;
            TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
            if (volumeLabel == null) {
                break missingId;
            }
            id = R.id.bib_item_on_shelf_badge;
            TextView onShelfBadge = ViewBindings.findChildViewById(rootView, id);
            if (onShelfBadge == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new BibItemBinding((LinearLayout) rootView, cover, coverPlaceholder, titlePanel, colorStrip, titleView, authorView, volumeBadge, volumeLabel, onShelfBadge);
        }
        // getResourceName turns the missing id into its full package:type/entry name for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
