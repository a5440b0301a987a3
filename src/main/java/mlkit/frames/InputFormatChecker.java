package mlkit.frames;

import android.os.SystemClock;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Warns when camera frames seem to be passed to the detector as bitmaps.
 */
public final class InputFormatChecker {
    public static final GmsLogger logger = new GmsLogger("StreamingFormatChecker", "");
    /**
     * Holds the timestamps of the five most recent bitmap frames, oldest first.
     */
    public final LinkedList frameTimestamps = new LinkedList<>();
    /**
     * -1 means no warning has been logged yet, so the first burst always warns.
     */
    public long lastWarningTime = -1L;

    /**
     * Records a bitmap frame and logs a warning when five of them arrived within five seconds.
     */
    public final void checkFrame(com.google.mlkit.vision.common.InputImage inputImage) {
        // Only format -1 (the Bitmap input that ImageConverter also handles) is counted; other
        // formats leave the window unchanged.
        if (inputImage.getFormat() == -1) {
            long currentTimestamp = SystemClock.elapsedRealtime();
            long lastTimestamp;

            this.frameTimestamps.add(currentTimestamp);
            // Dropping the oldest entry keeps the window at five, so the size check below is true
            // for every bitmap frame from the fifth on.
            if (this.frameTimestamps.size() > 5) {
                this.frameTimestamps.removeFirst();
            }

            if (this.frameTimestamps.size() == 5) {
                Object first = this.frameTimestamps.peekFirst();
                Preconditions.checkNotNull(first);
                lastTimestamp = ((Long) first).longValue();
                // five bitmap frames within five seconds; warn at most once every five seconds
                if (currentTimestamp - lastTimestamp < 5000L) {
                    if (this.lastWarningTime == -1L || currentTimestamp - this.lastWarningTime >= TimeUnit.SECONDS.toMillis(5L)) {
                        this.lastWarningTime = currentTimestamp;
                        logger.w("StreamingFormatChecker",
                                "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
                    }
                }
            }
        }
    }
}
