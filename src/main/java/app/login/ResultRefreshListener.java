/*
 * Serves as both an activity-result callback and a pull-to-refresh listener for several screens;
 * the constructor's kind steers only onRefresh. A successful result carrying extras continues a
 * one-time-password flow into the change-password screen. A refresh either reloads the waiting
 * list through the settings view model or delegates to the client category screen.
 */
package app.login;

import android.app.Activity;
import app.activity.Navigator;
import app.dialog3.ThemeActivity;

import settings.ListWaitingBibLoader;
import settings.SettingsViewModel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Intent;
import android.os.BaseBundle;

import com.telvatix.elibrary.android.features.library.client.ClientCategoryActivity;
import com.telvatix.elibrary.android.features.login.LoginActivity;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;


public final class ResultRefreshListener implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    private final ThemeActivity owner;
    private final int kind;

    public ResultRefreshListener(ThemeActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // onActivityResult ignores kind and always casts the owner to LoginActivity, so it fails
        // unless the owner is that activity.
        LoginActivity self = (LoginActivity) this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "this$0");
        // Cancelled or other results are ignored, as are results with no data or
        // extras.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                if (extras != null) {
                    // A missing or null value yields the empty-string default, so the non-null
                    // checks below always pass and change-password can receive empty values.
                    String memberId = extras.getString("otp-activity-key-member-id", "");
                    String refCode = extras.getString("otp-activity-key-ref-code", "");
                    String otp = extras.getString("otp-activity-key-otp", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(memberId);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(refCode);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(otp);
                    Navigator.openChangePassword(self, memberId, refCode, otp, self.getResultLauncher(), true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        switch (this.kind){
            case 1:{
                WaitingListActivity vm = (WaitingListActivity) owner;
                SettingsViewModel model = vm.waitingViewModel;
                if (model == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
                    throw null;
                }
                // The waiting-loading flag is raised on the main thread before the IO load starts,
                // so the refresh state updates immediately.
                model.isWaitingLoading().setValue(true);

                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ListWaitingBibLoader(model).load(continuation));
                break;
            }
            default:
                // Any kind other than 1 assumes the owner is a ClientCategoryActivity.
                ClientCategoryActivity.onSwipeRefresh((ClientCategoryActivity) owner);
                break;
        }
    }

}
