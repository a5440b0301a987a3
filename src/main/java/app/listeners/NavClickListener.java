/*
 * Click handler in which kind picks both the target's type and the action. Kinds 0 and 3 send a
 * back press through a PdfActivity's or ContactActivity's dispatcher. Kind 1 handles
 * forgot-password on a LoginFragment, and kind 2 asks a ClientStoreTabFragment's listener to
 * switch profile. Any other value tells a FontFamilyFragment's listener that the picker closed.
 * Kind 2 and the default skip a null listener quietly, while kind 1 throws if its listener or view
 * model was never set.
 */
package app.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.binding.LoginBinding;
import app.font.FontFamilyFragment;
import app.login.LoginViewModel;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.contact.ContactActivity;
import com.telvatix.elibrary.android.features.library.client.ClientStoreTabFragment;
import com.telvatix.elibrary.android.features.login.LoginFragment;
import com.melnetec.ebookreader.pdf.PdfActivity;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ComponentActivity componentActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(componentActivity, "this$0");
                // Going through the OnBackPressedDispatcher lets registered back callbacks run
                // before the activity's own back handling.
                componentActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                LoginFragment loginFragment = (LoginFragment) obj;
                LoginBinding loginBinding = loginFragment.binding;
                Intrinsics.checkNotNull(loginBinding);
                CharSequence text = loginBinding.emailInput.getText();
                // If no email is typed, the fragment's listener handles the request. Any text at
                // all, even one character, is sent to loginVm.forgotPassword instead. Only null or
                // zero length counts as empty, so whitespace is sent as it is.
                if (text == null || text.length() == 0) {
                    LoginFragment.OnForgotPasswordListener onForgotPasswordListener = loginFragment.listener;
                    if (onForgotPasswordListener != null) {
                        onForgotPasswordListener.onForgotPasswordClicked();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                }
                LoginViewModel loginViewModel = loginFragment.loginVm;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginVm");
                    throw null;
                }
                LoginBinding loginBinding2 = loginFragment.binding;
                Intrinsics.checkNotNull(loginBinding2);
                // The text was already found non-null above on the same thread, so toString is
                // applied directly.
                loginViewModel.forgotPassword(loginBinding2.emailInput.getText().toString());
                return;
            case 2:
                app.library.viewmodel.LibraryTabsFragment.ProfileSwitchListener switchListener = ((ClientStoreTabFragment) obj).getSwitchProfileListener();
                if (switchListener != null) {
                    switchListener.onSwitchProfile();
                }
                return;
            case 3:
                ComponentActivity componentActivity2 = (ContactActivity) obj;
                Intrinsics.checkNotNullParameter(componentActivity2, "this$0");
                componentActivity2.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                FontFamilyFragment fontFamilyFragment = (FontFamilyFragment) obj;
                Intrinsics.checkNotNullParameter(fontFamilyFragment, "this$0");
                FontFamilyFragment.FontSelectionListener fontSelectionListener = fontFamilyFragment.listener;
                if (fontSelectionListener != null) {
                    fontSelectionListener.onFontPickerClosed();
                    return;
                }
                return;
        }
    }
}
