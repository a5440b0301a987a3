package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** The views of one video category tile (layout video_thumbnail): thumbnail over the category name. */
public final class VideoThumbnailBinding {
    public final LinearLayout container;
    public final ImageView thumbnail;
    public final TextView titleView;

    private VideoThumbnailBinding(LinearLayout container, ImageView thumbnail, TextView titleView) {
        this.container = container;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
    }

    /** Looks up the bound views; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static VideoThumbnailBinding bind(@NonNull View rootView) {
        int id = R.id.thumbnail;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail != null) {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                return new VideoThumbnailBinding((LinearLayout) rootView, thumbnail, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
