package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one video card of the client overview's video row (the adapter inflates the layout and looks them up): thumbnail, channel, duration, upload date, title and view count.
 */
public final class VideoStyleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView channel;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView uploadDate;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView views;

    public VideoStyleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail, @NonNull TextView channel, @NonNull TextView duration, @NonNull TextView uploadDate, @NonNull TextView title, @NonNull TextView views) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.channel = channel;
        this.duration = duration;
        this.uploadDate = uploadDate;
        this.title = title;
        this.views = views;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
