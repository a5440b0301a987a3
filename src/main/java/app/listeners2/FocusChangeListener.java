/*
 * Keeps the register form's hint text and clear icon in step with the input's focus. Gaining focus
 * hides the hint and shows the clear icon. Losing focus with an empty field reverses that, while a
 * field with text keeps its clear icon. On focus loss the listener also calls
 * FragmentExtKt.showViewInActivity with a null view; the focus-gain path returns before reaching
 * that call.
 */
package app.listeners2;

import android.view.View;

import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.binding.RegisterFormBinding;
import app.ui.FragmentExtKt;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final RegisterFragment registerFragment;

    public FocusChangeListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        RegisterFragment self = this.registerFragment;

        if (hasFocus) {
            RegisterFormBinding binding = self.getBinding();
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            binding.hintText.setVisibility(View.GONE);

            RegisterFormBinding binding2 = self.getBinding();
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
            binding2.clearIcon.setVisibility(View.VISIBLE);
            return;

        } else {
            RegisterFormBinding binding = self.getBinding();
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            CharSequence text = binding.input.getText();
            // A null text and a zero-length text are handled the same way.
            if (text == null || text.length() == 0) {
                RegisterFormBinding binding2 = self.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                binding2.clearIcon.setVisibility(View.GONE);

                RegisterFormBinding binding3 = self.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
                binding3.hintText.setVisibility(View.VISIBLE);
            }
        }

        // Reached only when focus is lost, whether or not the field is empty.
        FragmentExtKt.showViewInActivity(self, null);

    }
}
