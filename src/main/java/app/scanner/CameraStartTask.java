package app.scanner;

import A.G_2;
import A.f0_2;
import A.r_2;

import D.U_2;

import androidx.camera.core.impl.t_2;

import app.analysis.ScannerAnalyzer;
import app.binding.ActivityScannerBinding;

import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

/**
 * Runnable that binds the camera to the lifecycle of ScannerActivity
 * once the camera provider future has completed.
 */
public final class CameraStartTask implements Runnable {

    public final ScannerActivity activity;
    public final G.b_2 providerFuture;

    /**
     * @param activity The ScannerActivity to bind camera to.
     * @param providerFuture The future holding the camera provider.
     */
    public CameraStartTask(ScannerActivity activity, G.b_2 providerFuture) {
        this.activity = activity;
        this.providerFuture = providerFuture;
    }

    /**
     * Executes the camera initialization:
     * 1. Retrieves the camera provider from the future.
     * 2. Builds a preview use case and connects it to the viewfinder.
     * 3. Builds an image analysis use case and sets its analyzer.
     * 4. Binds both use cases to the activity's lifecycle.
     */
    @Override
    public void run() {
        try {
            int unset = ScannerActivity.UNSET;
            qa.l_2.f(activity, "this$0");
            // CameraPermissionHandler registers this task as the future's listener on the main
            // executor, so the value is ready by the time it runs.
            Object obj = providerFuture.get();
            f0_2 preview;
            int optionValue;
            G_2 imageAnalysis;
            qa.l_2.e(obj, "get(...)");
            // The provider is stored on the activity first, and the binding steps below read it
            // back from that field.
            activity.cameraProvider = (androidx.camera.lifecycle.d_2) obj;

            // Set up the view finder use case to display camera preview
            preview = new f0_2.a_2().c();
            ActivityScannerBinding binding = activity.binding;
            if (binding == null) {
                qa.l_2.k("binding");
                throw null;
            } else {
                // A null binding throws rather than leaving the preview without a surface.
                preview.D(binding.previewView.getSurfaceProvider());

                // Set up the image analysis use case
                G_2.c_2 config = new G_2.c_2();
                androidx.camera.core.impl.c_2 option = androidx.camera.core.impl.n_2.H_3;

                optionValue = 0;

                // Both options go into the builder's config before it is wrapped, so the built use
                // case sees them.
                config.a.N(option, optionValue);

                optionValue = 1;

                config.a.N(androidx.camera.core.impl.n_2.K, optionValue);
                androidx.camera.core.impl.n_2 config_1 = new androidx.camera.core.impl.n_2(t_2.J(config.a));
                U_2.e(config_1);

                imageAnalysis = new G_2(config_1);

                // Frames are analysed on the activity's main executor, so the analyzer runs on the
                // main thread.
                imageAnalysis.E(
                    k0.b_2.getMainExecutor(activity),
                    new ScannerAnalyzer(activity)
                );

                // Select back camera as a default
                r_2 DEFAULT_BACK_CAMERA = r_2.c;
                qa.l_2.e(DEFAULT_BACK_CAMERA, "DEFAULT_BACK_CAMERA");

                androidx.camera.lifecycle.d_2 cameraProvider = activity.cameraProvider;
                if (cameraProvider == null) {
                    qa.l_2.k("cameraProvider");
                    throw null;
                } else {
                    cameraProvider.f();
                    androidx.camera.lifecycle.d_2 cameraProvider_1 = activity.cameraProvider;
                    if (cameraProvider_1 == null) {
                        qa.l_2.k("cameraProvider");
                        throw null;
                    } else {
                        // Bind use cases to lifecycle
                        cameraProvider_1.c(activity, DEFAULT_BACK_CAMERA, preview, imageAnalysis);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves run() with its original type and is never
            // wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions of the future without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
