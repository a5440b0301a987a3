package images;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * A row that is only an image; the holder uses the image as its item view.
 */
public final class ImageBinding {
    @NonNull
    public final ImageView root;

    public ImageBinding(@NonNull ImageView root) {
        this.root = root;
    }
}
