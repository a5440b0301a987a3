/*
 * Click listener for three fragments, chosen by kind. Kind 0 empties and refocuses the bottom
 * sheet's search field and resets the listener's search to empty text. Kind 1 starts the scanner
 * activity from settings with a check-in flag, through the settings fragment's launcher. Any other
 * kind dismisses the sponsor details sheet. The owner must be the fragment type that its kind
 * expects.
 */
package app.clientlist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.binding.BottomSheetRegisterBinding;
import app.sponsor.SponsorDetailsSheet;
import app.ui.FragmentExtKt;

import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import settings.SettingsFragment;

public final class FragmentClickDispatcher implements View.OnClickListener {
    // Selects which click body runs
    public final int kind;
    // Fragment the click body acts on
    public final Fragment owner;

    public FragmentClickDispatcher(Fragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SwitchProfileBottomSheet sheet = (SwitchProfileBottomSheet) owner;
                BottomSheetRegisterBinding binding = sheet.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                EditText searchInput = binding.searchInput;

                // The field is emptied and focused before the listener is told, so the field and
                // the listener's query both end up empty.
                searchInput.getText().clear();
                searchInput.requestFocus();

                BottomSheetRegisterBinding binding1 = sheet.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding1);
                // Passes the search input to showViewInActivity; RegisterFocusListener passes null
                // instead when the field loses focus.
                FragmentExtKt.showViewInActivity(sheet, binding1.searchInput);
                RegisterFragment.RegisterListener listener = sheet.listener;
                if (listener == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }

                // The listener receives "" directly rather than a value read back from the field.
                listener.onSearchTextChanged("");
                break;
            }
            case 1: {
                SettingsFragment settings = (SettingsFragment) owner;
                Intent intent = new Intent(settings.requireContext(), ScannerActivity.class);
                intent.putExtra("IS_CHECK_IN_QR_CODE", true);
                // Any result comes back through the launcher's own callback; null means no launch
                // options.
                settings.getLoginLauncher().launch(intent, null);
                break;
            }
            default: {
                SponsorDetailsSheet sheet = (SponsorDetailsSheet) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                break;
            }
        }
    }

}
