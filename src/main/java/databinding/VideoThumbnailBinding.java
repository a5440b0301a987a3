package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one video category tile (R.layout.video_thumbnail): the thumbnail and the category
 * title; container is the tile itself.
 */
public final class VideoThumbnailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleView;

    public VideoThumbnailBinding(@NonNull LinearLayout container, @NonNull ImageView thumbnail,
            @NonNull TextView titleView) {
        this.container = container;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return container;
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static VideoThumbnailBinding bind(@NonNull View rootView) {
        int id = R.id.video_thumbnail_image;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail != null) {
            id = R.id.video_thumbnail_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                return new VideoThumbnailBinding((LinearLayout) rootView, thumbnail, titleView);
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
