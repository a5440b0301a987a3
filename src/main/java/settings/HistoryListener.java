/*
 * Plays two unrelated roles, depending on what target is. As an activity result callback, target
 * is a SettingsFragment, and an OK result reloads the waiting list through its settings view
 * model. As a refresh listener, target is a HistoryActivity: the history view model's loading flag
 * is raised and a ListHistoryCoroutine is launched on the IO dispatcher in that model's
 * viewModelScope, so the work is cancelled when the view model is cleared.
 */
package settings;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.features.history.HistoryActivity;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.history.HistoryViewModel;
import app.history.ListHistoryCoroutine;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public HistoryListener(Object target) {
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        SettingsFragment fragment = (SettingsFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A cancelled result leaves the data as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // settingsVm must be assigned by the time a result arrives, or the callback throws.
            SettingsViewModel settingsViewModel = fragment.settingsVm;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
                throw null;
            }
            settingsViewModel.listWaiting();
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        HistoryViewModel historyViewModel = ((HistoryActivity) this.target).listVm;
        if (historyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyVm");
            throw null;
        }
        // Set before the launch so observers see loading before any history result is posted.
        historyViewModel.getLoading().postValue(Boolean.TRUE);
        // The lambda ignores the coroutine scope and hands only the continuation to
        // ListHistoryCoroutine.run.
        BuildersKt.launch(ViewModelKt.getViewModelScope(historyViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ListHistoryCoroutine(historyViewModel).run(continuation));
    }
}
