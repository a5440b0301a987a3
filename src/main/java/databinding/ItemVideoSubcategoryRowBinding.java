package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one video in a video subcategory row (layout item_video_subcategory_row_item): thumbnail, channel, duration, upload date, title and view count. */
public final class ItemVideoSubcategoryRowBinding {
    public final LinearLayout root;
    public final ImageView ivThumbnail;
    public final TextView tvChannelName;
    public final TextView tvDuration;
    public final TextView tvUploadDate;
    public final TextView tvVideoTitle;
    public final TextView tvViewCount;

    public ItemVideoSubcategoryRowBinding(LinearLayout root, ImageView ivThumbnail, TextView tvChannelName, TextView tvDuration, TextView tvUploadDate, TextView tvVideoTitle, TextView tvViewCount) {
        this.root = root;
        this.ivThumbnail = ivThumbnail;
        this.tvChannelName = tvChannelName;
        this.tvDuration = tvDuration;
        this.tvUploadDate = tvUploadDate;
        this.tvVideoTitle = tvVideoTitle;
        this.tvViewCount = tvViewCount;
    }
}
