/*
 * Binds one video row of a subcategory, rooted in a LinearLayout. inflate builds item_video_row
 * without attaching it, adds it to the parent only on request, and passes it to bind. bind looks
 * up seven children in order inside a labelled block, leaves the block at the first null, and
 * otherwise calls the constructor. The error path after the block reads the id variable, which
 * holds the last id tried, to build its message.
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
 * Views of one video row of a subcategory (R.layout.item_video_row): thumbnail with its duration,
 * title, channel, upload date and view count, and the view hidden when the row is opened.
 */
public final class ColorItemBinding {
    /**
     * Private, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bibItemImage;

    @NonNull
    public final TextView bibItemDuration;

    /**
     * Typed View rather than a widget class, so bind accepts any kind of view under that id.
     */
    @NonNull
    public final View hiddenView;

    @NonNull
    public final TextView bibTitle;

    @NonNull
    public final TextView bibChannel;

    @NonNull
    public final TextView bibDate;

    @NonNull
    public final TextView bibViewCount;

    public ColorItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView bibItemImage,
            @NonNull TextView bibItemDuration,
            @NonNull View hiddenView,
            @NonNull TextView bibTitle,
            @NonNull TextView bibChannel,
            @NonNull TextView bibDate,
            @NonNull TextView bibViewCount) {
        this.rootView = rootView;
        this.bibItemImage = bibItemImage;
        this.bibItemDuration = bibItemDuration;
        this.hiddenView = hiddenView;
        this.bibTitle = bibTitle;
        this.bibChannel = bibChannel;
        this.bibDate = bibDate;
        this.bibViewCount = bibViewCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true a null parent throws NullPointerException when the row is added.
     */
    @NonNull
    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the row itself, not the parent that an attached inflate
        // would return.
        View root = inflater.inflate(R.layout.item_video_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static ColorItemBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so the code after the block reports the right id; if the
        // date is missing, for instance, the view count is never searched.
        int id;
        missingId: {
            id = R.id.video_row_image;
            ImageView bibItemImage = ViewBindings.findChildViewById(rootView, id);
            if (bibItemImage == null) {
                break missingId;
            }
            id = R.id.video_row_duration;
            TextView bibItemDuration = ViewBindings.findChildViewById(rootView, id);
            if (bibItemDuration == null) {
                break missingId;
            }
            id = R.id.video_row_hidden;
            View hiddenView = ViewBindings.findChildViewById(rootView, id);
            if (hiddenView == null) {
                break missingId;
            }
            id = R.id.video_row_title;
            TextView bibTitle = ViewBindings.findChildViewById(rootView, id);
            if (bibTitle == null) {
                break missingId;
            }
            id = R.id.video_row_channel;
            TextView bibChannel = ViewBindings.findChildViewById(rootView, id);
            if (bibChannel == null) {
                break missingId;
            }
            id = R.id.video_row_date;
            TextView bibDate = ViewBindings.findChildViewById(rootView, id);
            if (bibDate == null) {
                break missingId;
            }
            id = R.id.video_row_view_count;
            TextView bibViewCount = ViewBindings.findChildViewById(rootView, id);
            if (bibViewCount == null) {
                break missingId;
            }
            // Requires a LinearLayout root; any other type throws ClassCastException.
            return new ColorItemBinding((LinearLayout) rootView, bibItemImage, bibItemDuration, hiddenView, bibTitle, bibChannel, bibDate, bibViewCount);
        }
        // Reached only through a break out of the labelled block.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
