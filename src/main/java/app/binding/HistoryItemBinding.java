/*
 * Binds one row of the borrowing history from item_history and refuses to build it unless every
 * child exists. inflate inflates the row, attaches it if asked and calls bind. bind looks up
 * twenty-one children by id in a fixed order inside a labelled block. It then either passes them
 * to the private constructor or breaks out with the failing id and throws a NullPointerException
 * naming it. The fields cover a cover image, a bib cover built from a layout, a background and
 * texts, the title texts, date and fine rows, and two buttons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/item_history.xml: one borrowed title in the history: cover, title, author, dates, fine and the action buttons. */
public final class HistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final FrameLayout bibCoverLayout;

    @NonNull
    public final View bibCoverBackground;

    @NonNull
    public final TextView bibTitleText;

    @NonNull
    public final TextView bibAuthorText;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView extendBadge;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView startDateText;

    /**
     * Each date row and the fine row come as a container plus its text, so a caller can change the
     * container and the text separately.
     */
    @NonNull
    public final LinearLayout expireDateLayout;

    @NonNull
    public final TextView expireDateText;

    @NonNull
    public final LinearLayout returnDateLayout;

    @NonNull
    public final TextView returnDateText;

    @NonNull
    public final LinearLayout fineLayout;

    @NonNull
    public final TextView fineText;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Button openButton;

    /**
     * Private and check-free; bind is its only caller, so every view stored here was found.
     */
    private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull FrameLayout bibCoverLayout, @NonNull View bibCoverBackground, @NonNull TextView bibTitleText, @NonNull TextView bibAuthorText, @NonNull TextView volumeText, @NonNull TextView titleText, @NonNull TextView authorText, @NonNull TextView extendBadge, @NonNull TextView statusText, @NonNull ImageView fileTypeIcon, @NonNull TextView startDateText, @NonNull LinearLayout expireDateLayout, @NonNull TextView expireDateText, @NonNull LinearLayout returnDateLayout, @NonNull TextView returnDateText, @NonNull LinearLayout fineLayout, @NonNull TextView fineText, @NonNull LinearLayout actionLayout, @NonNull Button actionButton, @NonNull Button openButton) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.bibCoverLayout = bibCoverLayout;
        this.bibCoverBackground = bibCoverBackground;
        this.bibTitleText = bibTitleText;
        this.bibAuthorText = bibAuthorText;
        this.volumeText = volumeText;
        this.titleText = titleText;
        this.authorText = authorText;
        this.extendBadge = extendBadge;
        this.statusText = statusText;
        this.fileTypeIcon = fileTypeIcon;
        this.startDateText = startDateText;
        this.expireDateLayout = expireDateLayout;
        this.expireDateText = expireDateText;
        this.returnDateLayout = returnDateLayout;
        this.returnDateText = returnDateText;
        this.fineLayout = fineLayout;
        this.fineText = fineText;
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.openButton = openButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated without attaching, so the parent only supplies layout params; it is
        // added to the parent below when attachToParent is true.
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // This 0 is overwritten before the first lookup, and every break follows an assignment, so
        // the message never uses it.
        int id = 0;
        // Leaving this block by break skips the return and lands on the throw, with id still
        // holding the lookup that failed.
        missingId: {
            // Lookups run in declaration order; when several views are missing, only the first one
            // in this order is reported.
            id = R.id.cover_image;
            // findChildViewById is generic, so a view of the wrong type under an id throws
            // ClassCastException at the assignment instead of breaking out.
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.bib_cover_layout;
            FrameLayout bibCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (bibCoverLayout == null) {
                break missingId;
            }
            id = R.id.bib_cover_background;
            // bibCoverBackground is typed as plain View, so any view type under
            // bib_cover_background passes this check.
            View bibCoverBackground = ViewBindings.findChildViewById(rootView, id);
            if (bibCoverBackground == null) {
                break missingId;
            }
            id = R.id.bib_title_text;
            TextView bibTitleText = ViewBindings.findChildViewById(rootView, id);
            if (bibTitleText == null) {
                break missingId;
            }
            id = R.id.bib_author_text;
            TextView bibAuthorText = ViewBindings.findChildViewById(rootView, id);
            if (bibAuthorText == null) {
                break missingId;
            }
            id = R.id.volume_text;
            TextView volumeText = ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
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
            // For example, if every view before extend_badge exists but extend_badge does not,
            // eight lookups succeed, id becomes R.id.extend_badge, the break fires, and the
            // message ends with that id's resource name.
            id = R.id.extend_badge;
            TextView extendBadge = ViewBindings.findChildViewById(rootView, id);
            if (extendBadge == null) {
                break missingId;
            }
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.file_type_icon;
            ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeIcon == null) {
                break missingId;
            }
            id = R.id.start_date_text;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }
            // The expire and return rows are each looked up as container and then text, so a
            // missing container is reported before its text.
            id = R.id.expire_date_layout;
            LinearLayout expireDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (expireDateLayout == null) {
                break missingId;
            }
            id = R.id.expire_date_text;
            TextView expireDateText = ViewBindings.findChildViewById(rootView, id);
            if (expireDateText == null) {
                break missingId;
            }
            id = R.id.return_date_layout;
            LinearLayout returnDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (returnDateLayout == null) {
                break missingId;
            }
            id = R.id.return_date_text;
            TextView returnDateText = ViewBindings.findChildViewById(rootView, id);
            if (returnDateText == null) {
                break missingId;
            }
            id = R.id.fine_layout;
            LinearLayout fineLayout = ViewBindings.findChildViewById(rootView, id);
            if (fineLayout == null) {
                break missingId;
            }
            id = R.id.fine_text;
            TextView fineText = ViewBindings.findChildViewById(rootView, id);
            if (fineText == null) {
                break missingId;
            }
            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // open_button is the twenty-first and last lookup; once it is found, every constructor
            // argument exists.
            id = R.id.open_button;
            Button openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }
            // The root is cast only here, after every lookup; a root that is not a LinearLayout
            // throws ClassCastException even though all of its children were found.
            return new HistoryItemBinding((LinearLayout) rootView, coverImage, bibCoverLayout, bibCoverBackground, bibTitleText, bibAuthorText, volumeText, titleText, authorText, extendBadge, statusText, fileTypeIcon, startDateText, expireDateLayout, expireDateText, returnDateLayout, returnDateText, fineLayout, fineText, actionLayout, actionButton, openButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
