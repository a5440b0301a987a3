package app.compat.imaging;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

/**
 * The API 23 calls behind ImageWriterCompat; callers check the SDK level first.
 */
final class ImageWriterApi23 {

    private ImageWriterApi23() {
    }

    static ImageWriter newInstance(int maxImages, Surface surface) {
        return ImageWriter.newInstance(surface, maxImages);
    }

    static void queueInputImage(ImageWriter imageWriter, Image image) {
        imageWriter.queueInputImage(image);
    }
}
