/*
 * Handles the camera permission result for ScannerActivity: on grant it requests the
 * ProcessCameraProvider and, once the future completes, runs CameraStartTask on the main thread to
 * bind preview and analysis; on denial it shows a toast and finishes the activity.
 */
package app.scanner;

import android.os.Bundle;

import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import java.util.concurrent.RejectedExecutionException;


import app.ui.ActivityUtilsKt;

public final class CameraPermissionHandler implements androidx.activity.result.ActivityResultCallback<Boolean> {

    public final Object target;

    public CameraPermissionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        // target must be a ScannerActivity; any other object throws ClassCastException here.
        ScannerActivity activity = (ScannerActivity)this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNull(granted);
        if (granted) {

            com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> cameraProviderFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(activity);
            cameraProviderFuture.addListener(
                new CameraStartTask(activity, cameraProviderFuture),
                androidx.core.content.ContextCompat.getMainExecutor(activity));

        } else {

            ActivityUtilsKt.showToast(activity, "Camera permission is required", 0);

            activity.finish(); // Can't function without the camera
        }



    }
}
