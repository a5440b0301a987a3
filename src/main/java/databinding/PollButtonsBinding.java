/*
 * Holds one poll card's views. inflate inflates the card layout and hands it to bind, or bind can
 * be called on a view that already exists. bind looks up each child by id in a fixed order and
 * stops at the first one missing, so a binding it returns has every field set.
 */
package databinding;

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
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one poll card (R.layout.item_poll): the tinted card with the poll's cover, title and
 * voting dates, the grey overlay, and the vote button.
 */
public final class PollButtonsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final Button actionBt;

    @NonNull
    public final ImageView greyIv;

    public PollButtonsBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frame,
            @NonNull ImageView coverImage,
            @NonNull TextView titleView,
            @NonNull TextView dateView,
            @NonNull Button actionBt,
            @NonNull ImageView greyIv) {
        this.rootView = rootView;
        this.frame = frame;
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.dateView = dateView;
        this.actionBt = actionBt;
        this.greyIv = greyIv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here so the inflated root, not parent, is returned;
        // attaching is then done by hand below.
        View root = inflater.inflate(R.layout.item_poll, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static PollButtonsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block exits on the first null lookup with id still holding that view's id,
        // and the throw below turns it into a resource name. For example, if poll_title_view is
        // missing, frame and cover are found, id is poll_title_view, and the message names it.
        missingId: {
            id = R.id.poll_frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.poll_cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.poll_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.poll_date_view;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = R.id.poll_action_button;
            Button actionBt = ViewBindings.findChildViewById(rootView, id);
            if (actionBt == null) {
                break missingId;
            }
            id = R.id.poll_grey_overlay;
            ImageView greyIv = ViewBindings.findChildViewById(rootView, id);
            if (greyIv == null) {
                break missingId;
            }
            // This line runs only when all six views were found; the root must itself be a
            // LinearLayout or the cast throws.
            return new PollButtonsBinding((LinearLayout) rootView, frame, coverImage, titleView, dateView, actionBt, greyIv);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
