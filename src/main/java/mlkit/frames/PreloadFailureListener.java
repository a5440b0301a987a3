/*
 * Reports a failed model preload only when Log.isLoggable accepts logger.zza at level 6. It then
 * formats the fixed message through logger.zza and logs it with the exception's stack trace under
 * the tag MobileVisionBase.
 */
package mlkit.frames;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

/**
 * Logs failures to preload the model resource.
 */
public final class PreloadFailureListener implements OnFailureListener {
    public static final PreloadFailureListener INSTANCE = new PreloadFailureListener();

    @Override
    public final void onFailure(Exception e) {
        GmsLogger logger = MobileVisionBase.zzb;
        if (Log.isLoggable(logger.zza, 6)) {
            String message = "Error preloading model resource";
            String formatted = logger.zza(message);
            Log.e("MobileVisionBase", formatted, e);
        }

    }
}
