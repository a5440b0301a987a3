/*
 * Swaps the search field's decorations as focus changes. Gaining focus hides the hint icon and
 * shows the clear button. Losing focus restores the hint icon only when the field is empty, and in
 * every case calls showViewInActivity with null. The sheet must still have its binding, or
 * checkNotNull throws.
 */
package app.clientlist;

import android.view.View;

import app.binding.BottomSheetRegisterBinding;
import app.ui.FragmentExtKt;

public final class RegisterFocusListener implements View.OnFocusChangeListener {

    public final SwitchProfileBottomSheet sheet;

    public RegisterFocusListener(SwitchProfileBottomSheet sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SwitchProfileBottomSheet sheet = this.sheet;
        if (hasFocus) {
            BottomSheetRegisterBinding binding = sheet.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            binding.hintIcon.setVisibility(8/*View.GONE*/);
            BottomSheetRegisterBinding binding1 = sheet.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding1);
            binding1.clearButton.setVisibility(0/*View.VISIBLE*/);
        } else {
            BottomSheetRegisterBinding binding = sheet.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            CharSequence text = binding.searchInput.getText();
            // A field that still holds text keeps the clear button visible after it loses focus.
            if (text == null || text.length() == 0) {
                BottomSheetRegisterBinding binding1 = sheet.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding1);
                binding1.clearButton.setVisibility(8/*View.GONE*/);
                BottomSheetRegisterBinding binding2 = sheet.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                binding2.hintIcon.setVisibility(0/*View.VISIBLE*/);
            }

            // Runs whether or not the field is empty; FragmentClickDispatcher passes the input
            // itself when it focuses the field.
            FragmentExtKt.showViewInActivity(sheet, null);
        }
    }

}
