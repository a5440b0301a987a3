package app.scanner;

import android.os.Bundle;

import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import java.util.concurrent.RejectedExecutionException;

import t.B_2;
import t.I_2;

import app.ui.ActivityUtilsKt;

public final class CameraPermissionHandler implements androidx.activity.result.b_2, X5.a_2, Z.b_2.c_2 {

    public final Object target;

    public CameraPermissionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void b(Object obj) {
        int i =  ScannerActivity.UNSET;
        ScannerActivity activity = (ScannerActivity)this.target;
        Boolean res = (Boolean)obj;
        qa.l_2.c(res);
        if (res) {

            androidx.camera.lifecycle.d_2 instance = androidx.camera.lifecycle.d_2.g;
            // The start task runs on the main thread once the provider future completes.
            G.b_2 cameraProviderFuture = androidx.camera.lifecycle.d_2.a_2.a(activity);
            cameraProviderFuture.a(
                new CameraStartTask(activity, cameraProviderFuture),
                k0.b_2.getMainExecutor(activity));

        } else {

            // A denial shows a toast and then ends the activity.
            ActivityUtilsKt.showToast(activity, "Camera permission is required", 0, 2);

            activity.finish(); // Can't function without the camera
        }



    }

    @Override
    public void a(Bundle bundle) {
        V5.a_2 proxy = (V5.a_2) target;
        proxy.a.a(bundle);
    }

    @Override
    public Object e(Z.b_2.a_2 completer) {
        I_2 cameraImpl = (I_2) this.target;
        String tag = "isMeteringRepeatingAttached";
        try {
            // A rejected submission becomes a RuntimeException handed to the completer instead of
            // being thrown to the caller.
            cameraImpl.c.execute(new B_2(cameraImpl, completer));
        } catch (RejectedExecutionException exc) {

            RuntimeException error = new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down.");
            completer.b(error);
        }

        // The tag is returned whether or not the submission succeeded.
        return tag;
    }
}
