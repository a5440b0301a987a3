/*
 * Gates ImageWriter creation and input-image queueing on the running API level. On API 23 or newer
 * it delegates to ImageWriterApi23; below that it throws a RuntimeException, so callers either
 * check the version first or accept the failure.
 */
package app.compat.imaging;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

public final class ImageWriterCompat {

    public static ImageWriter newImageWriter(int maxImages, Surface surface) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            return ImageWriterApi23.newInstance(maxImages, surface);
        }
        throw new RuntimeException(("Unable to call newInstance(Surface, int) on API " + sdkInt
                + ". Version 23 or higher required."));
    }

    public static void queueInputImage(ImageWriter imageWriter, Image image) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            ImageWriterApi23.queueInputImage(imageWriter, image);
        } else {
            throw new RuntimeException(("Unable to call queueInputImage() on API " + sdkInt
                    + ". Version 23 or higher required."));
        }
    }
}
