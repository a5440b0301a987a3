package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one video row of a video subcategory (the adapter inflates the layout and looks them up): thumbnail, channel, duration, upload date, title and view count.
 */
public final class ItemVideoSubcategoryRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final TextView tvChannelName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvUploadDate;

    @NonNull
    public final TextView tvVideoTitle;

    @NonNull
    public final TextView tvViewCount;

    public ItemVideoSubcategoryRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumbnail, @NonNull TextView tvChannelName, @NonNull TextView tvDuration, @NonNull TextView tvUploadDate, @NonNull TextView tvVideoTitle, @NonNull TextView tvViewCount) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.tvChannelName = tvChannelName;
        this.tvDuration = tvDuration;
        this.tvUploadDate = tvUploadDate;
        this.tvVideoTitle = tvVideoTitle;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
