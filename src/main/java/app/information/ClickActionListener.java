/*
 * Dispatches a click to one of five actions by kind, casting target to the type each needs:
 * opening email login from the information screen, forwarding to the subcategory apply handler,
 * clearing a content page's filter, removing a license's downloaded content, or lowering the
 * reader's font size. Every kind above 3 takes the font-size branch. The license branch stores the
 * id on the home view model before it starts the deletion coroutine on the IO dispatcher, and it
 * dismisses the dialog without waiting for that work.
 */
package app.information;

import kotlinx.coroutines.Dispatchers;

import app.dialog3.LicenseDialogFragment;
import app.filter.ContentPageFragment;
import app.home2.DeleteContentFileCoroutineKt;
import app.home2.HomeViewModel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvatix.elibrary.android.features.library.client.subcategory.ClientSubcategoryActivity;
import com.telvatix.elibrary.android.information.InformationActivity;
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity;
import com.melnetec.ebookreader.epub.EpubActivity;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.lifecycle.ViewModelKt;

import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    Context context = (InformationActivity) target;
                    context.startActivity(new Intent(context, InformationEmailLoginActivity.class));
                    break;
                }
            case 1:
                // The clicked view is passed through along with the activity, so the handler knows
                // which button fired.
                ClientSubcategoryActivity.onApplyButtonClick((ClientSubcategoryActivity) target, view);
                break;
            case 2:
                {
                    // Clears the filter and hands the full item list back to the listener
                    ContentPageFragment fragment = (ContentPageFragment) target;
                    // Both highlight slots and the new-release value are reset, and the
                    // second-slot flag is set to false rather than null.
                    fragment.setFirstHighlight(null);
                    fragment.setSecondHighlight(null);
                    fragment.setNewRelease(null);
                    fragment.setUseSecondSlot(Boolean.FALSE);
                    ContentPageFragment.ContentPageListener listener = fragment.getContentPageListener();
                    if (listener != null) {
                        // Without a listener the reset state is still kept, but no list is
                        // delivered.
                        listener.onContentsChanged((List) fragment.getContentList());
                    }
                    break;
                }
            case 3:
                {
                    LicenseDialogFragment dialog = (LicenseDialogFragment) target;
                    HomeViewModel homeVm = dialog.purchaseViewModel;
                    if (homeVm == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("homeVm");
                        throw null;
                    }
                    String licenseId = dialog.getLicenseId();
                    if (licenseId == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("licenseId");
                        throw null;
                    }
                    homeVm.getRemovedLicenseId().setValue(licenseId);
                    // Launched in the view model's scope, so the deletion is bound to the view
                    // model's lifetime rather than the dialog's, and the dialog can be dismissed
                    // right after.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(homeVm), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DeleteContentFileCoroutineKt.deleteContentFileCoroutine(licenseId, homeVm, continuation));
                    dialog.dismiss();
                    break;
                }
            default:
                {
                    EpubActivity activity = (EpubActivity) target;
                    IndicatorSeekBar bar = activity.fontSizeSeekBar;
                    // Progress 1 is the lower bound: from 2 the bar moves to 1, and at 1 it stays.
                    // Together with the increase branch in ActionClickListener, button steps stay
                    // within 1 to 6 once the bar is inside that range.
                    if (bar != null && bar.getProgress() > 1) {
                        bar.setProgress(bar.getProgress() - 1);
                    }
                }
        }
    }
}
