package app.analysis;

import android.media.Image;

import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import app.publisher.ClientBooksResponseHandler;
import app.scanner.ScannerCallbackAdapter;

/**
 * Feeds each camera frame to the activity's QR scanner. Found barcodes go to the scanner-mode
 * handler (mode 1); the frame is closed once the scan task completes, whatever its outcome.
 */
public final class ScannerAnalyzer implements ImageAnalysis.Analyzer {
    public final ScannerActivity activity;

    public ScannerAnalyzer(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    @ExperimentalGetImage
    public final void analyze(ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }
        InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        activity.getScannerCache().getValue().process(image)
                .addOnSuccessListener(new ScannerCallbackAdapter(new ClientBooksResponseHandler(activity, 1)))
                .addOnCompleteListener(new ScannerCallbackAdapter(imageProxy));
    }
}
