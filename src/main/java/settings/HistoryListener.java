package settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.features.history.HistoryActivity;

import coroutines.BuildersKt;
import coroutines.Dispatchers;
import app.history.HistoryViewModel;
import app.history.ListHistoryCoroutine;
import scopes.ViewModelScopes;
import kotlin.jvm.internal.Intrinsics;

/**
 * What target is depends on the callback. It is a SettingsFragment for activity results and a
 * HistoryActivity for refresh; any other type throws ClassCastException.
 */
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
        // -1 is Activity.RESULT_OK. A cancelled result leaves the data as it is.
        if (result.getResultCode() == -1) {
            SettingsViewModel settingsViewModel = fragment.settingsVm;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedProperty("settingsVm");
                throw null;
            }
            settingsViewModel.reload();
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int i = HistoryActivity.DEFAULT_MODE;
        HistoryViewModel historyViewModel = ((HistoryActivity) this.target).listVm;
        // The view model must be assigned before the first refresh, or this throws.
        if (historyViewModel == null) {
            Intrinsics.throwUninitializedProperty("historyVm");
            throw null;
        }
        // The loading flag is posted before the list job is launched on the IO dispatcher.
        historyViewModel.loading.postValue(Boolean.TRUE);
        BuildersKt.launch(ViewModelScopes.get(historyViewModel), Dispatchers.IO, new ListHistoryCoroutine(historyViewModel, null), 2);
    }
}
