/*
 * Handles a click in one of three ways chosen by _const. With 0 it lowers the EpubActivity's page
 * margin setting by one step, stores it and reapplies it. With 1 it switches the home screen's
 * bottom navigation to the library tab. Any other value dismisses a dialog.
 */
package app.epub;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import databinding.MainActivityBinding;
import app.home2.HomeFragment;
import org.readium.r2.shared.Incremental;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.main.MainActivity;
import com.melnetec.ebookreader.epub.EpubActivity;

public final class MarginsDialogClickListener implements View.OnClickListener
{
    public final int _const;
    /**
     * Typed as View.OnCreateContextMenuListener because the activity, fragment and dialog targets
     * all implement that interface.
     */
    public final View.OnCreateContextMenuListener target;

    public MarginsDialogClickListener(View.OnCreateContextMenuListener target, int _const) {
        this._const = _const;
        this.target = target;
    }


    @Override
    public final void onClick(View it) {
        switch(_const) {
            case 0: {
                EpubActivity epubActivity = (EpubActivity)target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epubActivity, "this$0");
                String key = "pageMargins";

                    ReaderSettings readerSettings = epubActivity.epubSettings;
                    if (readerSettings == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                        throw null;
                    }
                    // Decrementing, saving, then applying matches the line height control, so the
                    // stored value and the views stay in step.
                    Incremental property = readerSettings.getUserProperties().getByRef(key);
                    property.decrement();
                    readerSettings.saveFloatSetting(property);
                    readerSettings.applyPropertyToAllViews(key);

                break;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment)target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");

                    // isAdded is checked first because requireActivity throws on a detached
                    // fragment; a host other than MainActivity makes the click do nothing.
                    if (homeFragment.isAdded()) {
                        FragmentActivity activity = homeFragment.requireActivity();
                        MainActivity mainActivity;
                        if (activity instanceof MainActivity) {
                            mainActivity = (MainActivity) activity;
                        } else {
                            mainActivity = null;
                        }

                        if (mainActivity != null) {
                            MainActivityBinding bottomNavBinding = mainActivity.binding;
                            if (bottomNavBinding == null) {
                                // An unset binding throws UninitializedPropertyAccessException
                                // rather than skipping the tab change.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Setting the selected item id switches tabs the same way a tap on the
                            // library item does.
                            bottomNavBinding.bnvNavigation.setSelectedItemId(R.id.nav_library);
                        }

                    }

                break;
            }
            default: {
                Dialog dialog = (Dialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");

                    // Only the dialog is dismissed; no other state changes.
                    dialog.dismiss();

                break;
            }
        }

    }
}
