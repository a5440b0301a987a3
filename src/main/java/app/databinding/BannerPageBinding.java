package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Views of one banner page (R.layout.banner_page): the banner image inside a frame; the frame is
 * both the root and the button that opens the banner. The fragment looks them up and passes them
 * in.
 */
public final class BannerPageBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout button;

    public BannerPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull FrameLayout button) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
