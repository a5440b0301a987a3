/*
 * Holds one shared, stateless instance whose call only reads MobileVisionBase.zzb into a local and
 * returns null, so a task running it completes with a null result.
 */
package mlkit.frames;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

// Preload task; it does no work and returns null.
public final class ModelPreloadCallable implements Callable {
    public static final ModelPreloadCallable INSTANCE = new ModelPreloadCallable();

    @Override
    public final Object call() {
        GmsLogger logger = MobileVisionBase.zzb;
        return null;
    }
}
