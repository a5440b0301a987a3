/*
 * Runs the detector's zzd on one input image between opening the object from zzlx.zze and closing
 * it, and returns the resulting list.
 */
package mlkit.frames;

import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.internal.zzh;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

public final class DetectorCallable implements Callable {
    public final zzh detector;
    public final com.google.mlkit.vision.common.InputImage image;

    public DetectorCallable(zzh detector, com.google.mlkit.vision.common.InputImage inputImage) {
        this.detector = detector;
        this.image = inputImage;
    }

    @Override
    public final Object call() throws MlKitException {
        com.google.mlkit.vision.common.InputImage inputImage = this.image;
        MobileVisionBase detector = this.detector;
        zzlx trace = zzlx.zze("detectorTaskWithResource#run");
        trace.zzb();

        List results;
        try {
            results = detector.zzd.run(inputImage);
        } catch (Throwable error) {
            // On failure the object is still closed; if closing also fails, that error is attached
            // to the first as suppressed, and the first error is always rethrown.
            try {
                trace.close();
            } catch (Throwable t) {
                try {
                    // Any reflection failure is swallowed so it cannot replace the original error.
                    Method method = Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
                    method.invoke(error, new Object[]{t});
                } catch (Exception ignored) {
                }

            }

            throw error;
        }
        trace.close();
        return results;
    }
}
