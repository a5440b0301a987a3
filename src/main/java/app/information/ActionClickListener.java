/*
 * Dispatches a single click to one of four actions chosen by kind, with target cast to the type
 * that action needs: leaving the information screen, requesting reading statistics for a license
 * and closing its dialog, going back from the content list, or raising the reader's font size by
 * one step. Kind and target must match when the listener is built, because a mismatched target
 * only fails its cast at click time. Any kind other than 0, 1 or 2 takes the font-size branch.
 */
package app.information;

import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.activity.Navigator;
import app.dialog3.LicenseDialogFragment;
import app.reading3.StatisticsViewModel;
import session.prefs.SessionPrefs;

import com.telvatix.elibrary.android.features.contents.ContentListActivity;
import com.telvatix.elibrary.android.information.InformationActivity;
import com.melnetec.ebookreader.epub.EpubActivity;
import com.warkiz.widget.IndicatorSeekBar;

import app.ui.StringExtKt;
import com.telvatix.utilities.android.models.UserPayloadModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    InformationActivity activity = (InformationActivity) target;
                    // The pending delete-account choice (editing) is cleared before leaving the screen.
                    activity.setEditing(false);
                    SharedPreferences prefs = SessionPrefs.INSTANCE.getPrefs();
                    // The client name comes from the payload parsed out of the stored
                    // authorization header; if parsing yields null, navigation still runs, with a
                    // null client name.
                    UserPayloadModel payload = StringExtKt.parseUserPayload(SessionPrefs.INSTANCE.getAuthorizationHeader());
                    Navigator.navigate(activity, payload != null ? payload.getClientName() : null);
                    break;
                }
            case 1:
                {
                    LicenseDialogFragment dialog = (LicenseDialogFragment) target;
                    StatisticsViewModel statisticsVm = dialog.licenseViewModel;
                    if (statisticsVm == null) {
                        // Reports the missing view model as an uninitialized property; the throw
                        // null after it is never reached and only marks the branch as ending.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("statisticsVm");
                        throw null;
                    }
                    String licenseId = dialog.getLicenseId();
                    if (licenseId == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("licenseId");
                        throw null;
                    }
                    // The statistics request is made with the dialog's license id before the
                    // dialog is dismissed.
                    statisticsVm.getReadingStat(licenseId);
                    dialog.dismiss();
                    break;
                }
            case 2:
                {
                    ComponentActivity activity = (ContentListActivity) target;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    break;
                }
            default:
                {
                    EpubActivity activity = (EpubActivity) target;
                    IndicatorSeekBar bar = activity.fontSizeSeekBar;
                    // Progress 6 is the upper bound: from 5 the bar moves to 6, and at 6 nothing
                    // changes. A missing bar is ignored.
                    if (bar != null && bar.getProgress() < 6) {
                        bar.setProgress(bar.getProgress() + 1);
                    }
                }
        }
    }
}
