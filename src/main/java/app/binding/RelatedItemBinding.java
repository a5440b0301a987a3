/*
 * Holds the views of one related-title item so callers can set the cover or the text panel, and
 * the captions, without searching again. inflate creates the item and passes it to bind. bind
 * looks up eleven child views in a fixed order and builds the binding only when all of them are
 * present. Otherwise it throws an exception naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one related title (R.layout.item_related): the cover with its file-type icon and a dimmed
 * overlay, or, for a bibliography entry without a cover, a text panel with accent strip, title, author
 * and volume; and the title and author below.
 */
public final class RelatedItemBinding {
    /**
     * Private, unlike the other fields; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout actionView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView formatIcon;

    @NonNull
    public final View dimmedView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View accent;

    /**
     * titleView and authorView sit in the text panel (related_panel_title, related_panel_author),
     * while titleText and authorText come from related_title and related_author. Setting one pair
     * leaves the other unchanged.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView volume;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView authorText;

    /**
     * Stores the twelve views unchanged. bind is the path that checks them, so a direct call with
     * null arguments is not caught.
     */
    public RelatedItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout actionView,
            @NonNull ImageView cover,
            @NonNull ImageView formatIcon,
            @NonNull View dimmedView,
            @NonNull LinearLayout container,
            @NonNull View accent,
            @NonNull TextView titleView,
            @NonNull TextView authorView,
            @NonNull TextView volume,
            @NonNull TextView titleText,
            @NonNull TextView authorText) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.cover = cover;
        this.formatIcon = formatIcon;
        this.dimmedView = dimmedView;
        this.container = container;
        this.accent = accent;
        this.titleView = titleView;
        this.authorView = authorView;
        this.volume = volume;
        this.titleText = titleText;
        this.authorText = authorText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the item itself is returned, then attached by hand
        // when asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_related, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static RelatedItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the code after the block can still read the
        // last id tried.
        int id;
        missingId: {
            // Each step sets id before its lookup, so a break leaves exactly that id behind. For
            // example, if related_cover is absent, id holds related_cover and the message names
            // it, even when later views are missing too.
            id = R.id.related_action_view;
            // The typed local makes the generic lookup cast its result, so a view of another class
            // here throws ClassCastException rather than the missing-view error.
            FrameLayout actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.related_cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.related_format_icon;
            ImageView formatIcon = ViewBindings.findChildViewById(rootView, id);
            if (formatIcon == null) {
                break missingId;
            }
            id = R.id.related_dimmed_view;
            View dimmedView = ViewBindings.findChildViewById(rootView, id);
            if (dimmedView == null) {
                break missingId;
            }
            id = R.id.related_text_panel;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.related_accent;
            View accent = ViewBindings.findChildViewById(rootView, id);
            if (accent == null) {
                break missingId;
            }
            id = R.id.related_panel_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.related_panel_author;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }
            id = R.id.related_volume;
            TextView volume = ViewBindings.findChildViewById(rootView, id);
            if (volume == null) {
                break missingId;
            }
            id = R.id.related_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.related_author;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeed. Returning from inside the block means
            // the lines after it run only after a break.
            return new RelatedItemBinding((LinearLayout) rootView, actionView, cover, formatIcon, dimmedView, container, accent, titleView, authorView, volume, titleText, authorText);
        }
        // Only a break gets here, with id holding the first missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
