/*
 * Inflates one search result row and resolves its ten child views by id into final fields, with
 * the LinearLayout root kept privately behind getRoot(). The row holds two alternative
 * presentations, a cover frame (defaultView) and a spine-style frame (bibButton), plus the title
 * and author texts below. This class only finds the views and does not choose which one shows.
 * inflate creates the row detached, attaches it if asked, then calls bind, which either returns a
 * full binding or throws on the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/item_search_result.xml: one search result: cover with file-type icon, or a library item spine with title, author and volume; title and author below. */
public final class SearchResultTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout defaultView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final FrameLayout bibButton;

    @NonNull
    public final View bibBackground;

    @NonNull
    public final TextView bibTitleText;

    @NonNull
    public final TextView bibAuthor;

    @NonNull
    public final TextView volumeBadge;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView authorText;

    /**
     * Private: only bind creates instances, after every lookup has succeeded, so no field is ever
     * null.
     */
    private SearchResultTabBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout defaultView, @NonNull ImageView coverImage, @NonNull ImageView fileTypeIcon, @NonNull FrameLayout bibButton, @NonNull View bibBackground, @NonNull TextView bibTitleText, @NonNull TextView bibAuthor, @NonNull TextView volumeBadge, @NonNull TextView titleText, @NonNull TextView authorText) {
        this.rootView = rootView;
        this.defaultView = defaultView;
        this.coverImage = coverImage;
        this.fileTypeIcon = fileTypeIcon;
        this.bibButton = bibButton;
        this.bibBackground = bibBackground;
        this.bibTitleText = bibTitleText;
        this.bibAuthor = bibAuthor;
        this.volumeBadge = volumeBadge;
        this.titleText = titleText;
        this.authorText = authorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the view is added at most once, by the explicit addView below;
        // parent is still passed so layout params come from it.
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static SearchResultTabBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a failed lookup it names the view that is missing.
        int id = 0;
        missingId: {
            // Lookups follow the field order. The first null breaks out of the block, so later ids
            // are not checked and only one missing id is ever reported.
            id = R.id.default_view;
            FrameLayout defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }
            id = R.id.cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.file_type_icon;
            ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeIcon == null) {
                break missingId;
            }
            id = R.id.bib_button;
            FrameLayout bibButton = ViewBindings.findChildViewById(rootView, id);
            if (bibButton == null) {
                break missingId;
            }
            id = R.id.bib_background;
            // Typed as plain View, so any view class with this id is accepted.
            View bibBackground = ViewBindings.findChildViewById(rootView, id);
            if (bibBackground == null) {
                break missingId;
            }
            id = R.id.bib_title_text;
            TextView bibTitleText = ViewBindings.findChildViewById(rootView, id);
            if (bibTitleText == null) {
                break missingId;
            }
            id = R.id.bib_author;
            TextView bibAuthor = ViewBindings.findChildViewById(rootView, id);
            if (bibAuthor == null) {
                break missingId;
            }
            id = R.id.volume_badge;
            TextView volumeBadge = ViewBindings.findChildViewById(rootView, id);
            if (volumeBadge == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.author_text;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new SearchResultTabBinding((LinearLayout) rootView, defaultView, coverImage, fileTypeIcon, bibButton, bibBackground, bibTitleText, bibAuthor, volumeBadge, titleText, authorText);
        }
        // Reached only through break missingId, since the block above ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
