/*
 * Handles three unrelated clicks: toggling password visibility on the login form, resetting the
 * email field of a profile-switch sheet, and closing a dialog. For the password toggle, the
 * fragment's isRegisterFlow boolean is the shared state. It is read to pick the icon and the
 * transformation and then flipped, so consecutive clicks alternate between hidden and visible
 * text.
 */
package app.login;


import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.binding.BottomSheetRegisterBinding;
import app.binding.LoginBinding;
import app.ui.password.MaskingPasswordTransformation;

import app.clientlist.SetEventCoroutine;
import app.clientlist.SwitchProfileBottomSheet;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.login.LoginFragment;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;

/**
 * kind decides how target is cast: 0 LoginFragment, 1 SwitchProfileBottomSheet, 2 Dialog; any
 * other kind does nothing.
 */
public final class DialogAndFieldClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public DialogAndFieldClickListener(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:{
                LoginFragment loginFragment = (LoginFragment) this.target;
                TransformationMethod mask;
                LoginBinding binding = loginFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);


                // A true flag masks the password and leaves the flag false; a false flag shows the
                // text plainly and leaves the flag true.
                if (loginFragment.isRegisterFlow){
                    // The icon variant depends on smallestScreenWidthDp being exactly 1080, and
                    // any other width takes the else branch. Example: a device reporting 600 gets
                    // getIconDrawable1 here and getIconDrawable2 in the opposite state.
                    if (loginFragment.getResources().getConfiguration().smallestScreenWidthDp == 1080) {
                        binding = loginFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        Drawable drawable = loginFragment.getIconDrawable3();
                        binding.togglePasswordButton.setImageDrawable(drawable);
                    } else {
                        binding = loginFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        Drawable drawable = loginFragment.getIconDrawable1();
                        binding.togglePasswordButton.setImageDrawable(drawable);

                    }

                    mask = new MaskingPasswordTransformation();

                }else {
                    if (loginFragment.getResources().getConfiguration().smallestScreenWidthDp == 1080) {
                        binding = loginFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        Drawable drawable = loginFragment.getIconDrawable4();
                        binding.togglePasswordButton.setImageDrawable(drawable);
                    } else {
                        binding = loginFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        Drawable drawable = loginFragment.getIconDrawable2();
                        binding.togglePasswordButton.setImageDrawable(drawable);
                    }
                    // HideReturnsTransformationMethod shows typed characters as they are and only
                    // alters carriage returns.
                    mask = HideReturnsTransformationMethod.getInstance();

                }

                // The binding is re-read and checked at each use. A destroyed view makes
                // checkNotNull throw before the field is touched.
                binding.passwordInput.setTransformationMethod(mask);
                loginFragment.isRegisterFlow = !loginFragment.isRegisterFlow;

                // The caret is placed after the last character so typing keeps appending after the
                // transformation changes. If that fails, the error is printed and the caret goes
                // to the start instead.
                try {
                    LoginBinding loginBinding = loginFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(loginBinding);
                    EditText passwordInput = loginBinding.passwordInput;
                    LoginBinding currentBinding = loginFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
                    passwordInput.setSelection(currentBinding.passwordInput.length());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    LoginBinding loginBinding = loginFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(loginBinding);
                    loginBinding.passwordInput.setSelection(0);
                }

                break;
            }
            case 1:{
                SwitchProfileBottomSheet self = (SwitchProfileBottomSheet) this.target;
                BottomSheetRegisterBinding binding = self.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                final EditText emailInput;
                emailInput = binding.emailField;
                // The email field is cleared and focused first, and the field itself is then
                // handed to the coroutine.
                emailInput.getText().clear();
                emailInput.requestFocus();

                // The coroutine runs in a new IO scope created here, not in the sheet's lifecycle
                // scope, so dismissing the sheet does not cancel it.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetEventCoroutine(self, emailInput, null));

                break;
            }
            case 2:{
                Dialog dialog = (Dialog) this.target;
                // A null dialog fails this check; otherwise the click simply dismisses it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");

                dialog.dismiss();
                break;
            }
            default:{
                break;
            }
        }

    }
}
