/*
 * Dispatches a click by the constructor's kind to one of four actions on a target held as Object.
 * Kind 0 forwards to BibManagementActivity. Kind 1 toggles a LinearLayout between VISIBLE and
 * GONE. Kind 2 switches MainActivity's bottom navigation to the library tab. Any other kind
 * dismisses a Dialog. Every branch except kind 0 null-checks the cast target before using it.
 */
package com.telvatix.elibrary.android.features.bib;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import databinding.MainActivityBinding;
import app.home2.HomeFragment;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BibDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BibDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinearLayout linearLayout;
        switch (kind) {
            case 0:
                BibManagementActivity.onOpenMenuClicked((BibManagementActivity) this.target, view);
                return;
            case 1:
                linearLayout = (LinearLayout) this.target;
                Intrinsics.checkNotNullParameter(linearLayout, "$dropdownChoice");
                // GONE also releases the dropdown's layout space.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                    return;
                } else {
                    // Any visibility other than VISIBLE, including INVISIBLE, lands here, so a tap
                    // on an INVISIBLE dropdown shows it.
                    linearLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // A fragment that is not added has no activity, and requireActivity would throw,
                // so the click is ignored in that state.
                if (homeFragment.isAdded()) {
                    FragmentActivity requireActivity = homeFragment.requireActivity();
                    // When the host is not a MainActivity the navigation change is skipped instead
                    // of failing the cast.
                    MainActivity mainActivity = requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null;
                    if (mainActivity != null) {
                        MainActivityBinding binding = mainActivity.binding;
                        // An unassigned binding throws UninitializedPropertyAccessException; the
                        // throw null after it is never reached.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Selecting R.id.nav_library moves the bottom navigation to the library
                        // tab, the same item a user tap on that tab would select.
                        binding.bnvNavigation.setSelectedItemId(R.id.nav_library);
                    }
                    return;
                }
                return;
            default:
                // This branch covers kind 3 and every other value not matched above.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
