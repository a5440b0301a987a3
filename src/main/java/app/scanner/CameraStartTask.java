package app.scanner;




import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import app.analysis.ScannerAnalyzer;
import app.binding.ScannerBinding;
import com.google.common.util.concurrent.ListenableFuture;

import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

/**
 * Runnable that binds the camera to the lifecycle of ScannerActivity
 * once the camera provider future has completed.
 */
public final class CameraStartTask implements Runnable {

    public final ScannerActivity activity;
    public final ListenableFuture<ProcessCameraProvider> providerFuture;

    /**
     * @param activity The ScannerActivity to bind camera to.
     * @param providerFuture The future holding the camera provider.
     */
    public CameraStartTask(ScannerActivity activity, ListenableFuture<ProcessCameraProvider> providerFuture) {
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
            // CameraPermissionHandler registers this task as the future's listener on the main
            // executor, so the value is ready by the time it runs.
            Object obj = providerFuture.get();
            Preview preview;
            int optionValue;
            ImageAnalysis imageAnalysis;
            // The provider is stored on the activity first, and the binding steps below read it
            // back from that field.
            activity.cameraProvider = (ProcessCameraProvider) obj;

            // Set up the view finder use case to display camera preview
            preview = new Preview.Builder().build();
            ScannerBinding binding = activity.binding;
            if (binding == null) {
                throw new IllegalStateException("binding");
            } else {
                // A null binding throws rather than leaving the preview without a surface.
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

                // Set up the image analysis use case
                ImageAnalysis.Builder config = new ImageAnalysis.Builder();
                optionValue = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST;
                // Both options go into the builder before it is built, so the use case sees them.
                config.setBackpressureStrategy(optionValue);
                optionValue = ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888;
                config.setOutputImageFormat(optionValue);
                imageAnalysis = config.build();

                // Frames are analysed on the activity's main executor, so the analyzer runs on the
                // main thread.
                imageAnalysis.setAnalyzer(
                    ContextCompat.getMainExecutor(activity),
                    new ScannerAnalyzer(activity)
                );

                // Select back camera as a default
                CameraSelector DEFAULT_BACK_CAMERA = CameraSelector.DEFAULT_BACK_CAMERA;

                ProcessCameraProvider cameraProvider = activity.cameraProvider;
                if (cameraProvider == null) {
                    throw new IllegalStateException("cameraProvider");
                } else {
                    cameraProvider.unbindAll();
                    ProcessCameraProvider cameraProvider_1 = activity.cameraProvider;
                    if (cameraProvider_1 == null) {
                        throw new IllegalStateException("cameraProvider");
                    } else {
                        // Bind use cases to lifecycle
                        cameraProvider_1.bindToLifecycle(activity, DEFAULT_BACK_CAMERA, preview, imageAnalysis);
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
