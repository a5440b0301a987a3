package app.scanner;

import com.google.android.gms.tasks.Task;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import app.tasks.SuccessListenerAdapter;
import app.ui.ActivityUtilsKt;

/**
 * This is a shared adapter, so target's type must match the interface method being called.
 */
public final class PermissionResultHandler implements androidx.activity.result.b_2, Y5.b_2, q.a_2 {

    public final Object target;

    public PermissionResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void b(Object obj) {
        int i = ScannerActivity.UNSET;
        ScannerActivity activity = (ScannerActivity) target;
        Boolean res = (Boolean)obj;
        qa.l_2.c(res);
        // A grant with no scanned link does nothing, because the location is fetched only to go
        // with a link.
        if (res) {
            String lastScannedLink = activity.lastScannedLink;
            if(lastScannedLink != null) {
                F4.e_2 fusedLocationClient = activity.fusedLocationClient;
                if (fusedLocationClient == null) {
                    qa.l_2.k("fusedLocationClient");
                    throw null;
                } else {
                    Task task = fusedLocationClient.getLastLocation();
                    // The location result reaches LoadingView together with the link.
                    LoadingView listener = new LoadingView(activity, lastScannedLink);
                    task.addOnSuccessListener(new SuccessListenerAdapter(listener));

                }
            }
        } else {
            ActivityUtilsKt.showToast(activity, "Location permission denied", 0, 2);
        }


    }

    @Override
    public final void a(Y5.a_2 listener) {

        V5.a_2 proxy = (V5.a_2) this.target;
        // The instanceof check, the add and the forward run under the proxy's lock, so they don't
        // interleave with other code locking proxy.
        synchronized (proxy) {
            if (proxy.b instanceof Y5.c_2) {
                proxy.c.add(listener);
            }
            proxy.b.a(listener);
        }


    }

    @Override
    public Object apply(Object obj) {
        androidx.camera.lifecycle.c_2 thisStart1 = (androidx.camera.lifecycle.c_2) target;
        // This delegates to target and casts the result.
        return (androidx.camera.lifecycle.d_2) thisStart1.invoke(obj);
    }
}
