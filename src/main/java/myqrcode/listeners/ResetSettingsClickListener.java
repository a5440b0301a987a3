/*
 * Refreshes the user's QR code through the activity's settings view model and shows a confirmation
 * toast.
 */
package myqrcode.listeners;

import com.telvatix.elibrary.android.R;
import android.view.View;

import app.ui.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;

import settings.SettingsViewModel;

public final class ResetSettingsClickListener implements View.OnClickListener {
    public final MyQRCodeActivity activity;

    public ResetSettingsClickListener(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view model is read at click time rather than at construction, so the listener may be
        // created before the view model is assigned.
        SettingsViewModel settingsViewModel = this.activity.viewModel;
        if (settingsViewModel != null) {
            settingsViewModel.getMyQrCode();
            MyQRCodeActivity myQRCodeActivity = this.activity;
            ActivityUtilsKt.showToast(myQRCodeActivity, myQRCodeActivity.getString(R.string.myqr_code_refreshed));
            return;
        }
        // A null view model fails with Kotlin's uninitialized-property exception naming
        // settingsVm. The intrinsic always throws, so the throw below only ends the branch for
        // Java.
        Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
        throw null;
    }
}
