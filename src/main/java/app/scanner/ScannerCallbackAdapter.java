package app.scanner;

import A.k0_2;

import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home2.HomeFragment;
import app.main.MainViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telvatix.elibrary.android.features.bib.BibManagementActivity;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import session.prefs.SessionPrefs;

/**
 * One adapter serves several callbacks, so target must be the type the invoked callback casts it
 * to, or a ClassCastException follows.
 */
public final class ScannerCallbackAdapter implements OnCompleteListener, OnSuccessListener, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;

    public ScannerCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task it) {
        int unset = ScannerActivity.UNSET;
        androidx.camera.core.b_2 imageProxy = (k0_2) this.target;
        qa.l_2.f(it, "it");
        // The target is closed on completion whether the task succeeded or failed.
        imageProxy.close();
    }

    @Override
    public final void onSuccess(Object obj) {
        BibManagementActivity.invokeSuccessListener((pa.l_2) target, obj);
    }

    @Override
    public void onRefresh() {
        HomeFragment this$0 = (HomeFragment) target;
        SharedPreferences sp = SessionPrefs.prefs;
        boolean isAccountVerified = SessionPrefs.isAccountVerified();

        // Unverified accounts get no reload, and a missing mainVm throws a NullPointerException
        // instead of being skipped silently.
        if (isAccountVerified) {
            MainViewModel mainViewModel = this$0.mainVm;
            if (mainViewModel != null) {
                mainViewModel.listBibBookshelf();
                return;
            } else {
                qa.l_2.k("mainVm");
                throw null;
            }
        }

    }

}
