package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one video in the overview's video row (layout item_client_overview_video_style_item): thumbnail, channel, duration, upload date, title and view count. */
public final class VideoStyleItemBinding {
    public final LinearLayout root;
    public final ImageView thumbnail;
    public final TextView channel;
    public final TextView duration;
    public final TextView uploadDate;
    public final TextView title;
    public final TextView views;

    public VideoStyleItemBinding(LinearLayout root, ImageView thumbnail, TextView channel, TextView duration, TextView uploadDate, TextView title, TextView views) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.channel = channel;
        this.duration = duration;
        this.uploadDate = uploadDate;
        this.title = title;
        this.views = views;
    }
}
