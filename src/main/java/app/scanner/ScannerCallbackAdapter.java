/*
 * One adapter for three unrelated callbacks, each casting target to the type it needs: an
 * ImageProxy for onComplete, a Kotlin Function1 for onSuccess and a HomeFragment for onRefresh. An
 * instance is only usable through the callback that matches its target; the others throw
 * ClassCastException.
 */
package app.scanner;

import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home2.HomeFragment;
import app.main.MainViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telvatix.elibrary.android.features.bib.BibManagementActivity;

import session.prefs.SessionPrefs;

public final class ScannerCallbackAdapter implements OnCompleteListener, OnSuccessListener, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;

    public ScannerCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task it) {
        androidx.camera.core.ImageProxy imageProxy = (androidx.camera.core.ImageProxy) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Closing on completion, after success or failure alike, releases the camera frame;
        // CameraX delivers no further frames to the analyzer until it is closed.
        imageProxy.close();
    }

    @Override
    public final void onSuccess(Object obj) {
        BibManagementActivity.invokeSuccessListener((kotlin.jvm.functions.Function1) target, obj);
    }

    @Override
    public void onRefresh() {
        HomeFragment this$0 = (HomeFragment) target;
        SharedPreferences sp = SessionPrefs.INSTANCE.getPrefs();
        boolean isAccountVerified = SessionPrefs.INSTANCE.isAccountVerified();

        // Unverified accounts get no reload on pull-to-refresh.
        if (isAccountVerified) {
            MainViewModel mainViewModel = this$0.mainVm;
            if (mainViewModel != null) {
                mainViewModel.listBibBookshelf();
                return;
            } else {
                // An unset mainVm throws here.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainVm");
                throw null;
            }
        }

    }

}
