/*
 * When permission is granted and ScannerActivity has a lastScannedLink, requests the fused
 * location client's last known location and hands a successful result, together with that link, to
 * a LoadingView through SuccessListenerAdapter; denial only shows a toast.
 */
package app.scanner;

import com.google.android.gms.tasks.Task;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import app.tasks.SuccessListenerAdapter;
import app.ui.ActivityUtilsKt;

/**
 * Receives the location permission result for ScannerActivity.
 */
public final class PermissionResultHandler implements androidx.activity.result.ActivityResultCallback<Boolean> {

    public final Object target;

    public PermissionResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        ScannerActivity activity = (ScannerActivity) target;
        // checkNotNull throws on a null result before the unboxing in the if.
        kotlin.jvm.internal.Intrinsics.checkNotNull(granted);
        if (granted) {
            String lastScannedLink = activity.lastScannedLink;
            // If permission is granted but there is no scanned link yet, nothing is requested.
            if(lastScannedLink != null) {
                com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient = activity.fusedLocationClient;
                if (fusedLocationClient == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                    throw null;
                } else {
                    // Only success is listened for, so a failed lookup produces no callback from
                    // this chain.
                    Task task = fusedLocationClient.getLastLocation();
                    LoadingView listener = new LoadingView(activity, lastScannedLink);
                    task.addOnSuccessListener(new SuccessListenerAdapter(listener));

                }
            }
        } else {
            ActivityUtilsKt.showToast(activity, "Location permission denied", 0);
        }


    }
}
