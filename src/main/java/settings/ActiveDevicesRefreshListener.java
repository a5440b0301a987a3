/*
 * Handles a swipe-to-refresh on the active-devices screen by reading the activity's settings view
 * model, raising its loading flag and launching a coroutine on the IO dispatcher that runs
 * GetActiveDevicesContinuation against that same model. The activity's settingsVm must already be
 * assigned when a refresh happens, or the call throws.
 */
package settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveDevicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActiveDevicesActivity activity;

    public ActiveDevicesRefreshListener(ActiveDevicesActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        SettingsViewModel settingsViewModel = this.activity.settingsVm;
        // A null settingsVm means the property was never assigned, so this throws instead of
        // quietly skipping the refresh.
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
            throw null;
        }
        // postValue queues the update for the main thread, and it runs before the launch so
        // observers see the loading state before any result arrives.
        settingsViewModel.isLoading().postValue(Boolean.TRUE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GetActiveDevicesContinuation(settingsViewModel));
    }
}
