/*
 * Combines a task failure listener and a refresh listener behind one untyped target. On failure,
 * target is a SettingsFragment and the exception message is shown prefixed with "Location error:
 * ". On refresh, target is a WaitingListActivity: the session is marked as having a changed rental
 * state, and the waiting list is reloaded through that activity's view model.
 */
package settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;

import app.files.UserSessionPrefs;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class WaitingListListener implements OnFailureListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public WaitingListListener(Object target) {
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        SettingsFragment fragment = (SettingsFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(exc, "it");
        // If getMessage returns null, string concatenation makes the text read "Location error:
        // null".
        FragmentExtKt.showMessage(fragment, "Location error: " + exc.getMessage());
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        WaitingListActivity activity = (WaitingListActivity) this.target;
        // The flag is set before the view model check, so it stays set even when waitingViewModel
        // is unassigned and the call throws.
        UserSessionPrefs.INSTANCE.setRentalStateChanged(true);
        SettingsViewModel settingsViewModel = activity.waitingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("waitingViewModel");
            throw null;
        }
        settingsViewModel.listWaiting();
    }
}
