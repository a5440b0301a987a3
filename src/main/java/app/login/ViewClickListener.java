/*
 * Bundles four click handlers selected by the action code: submitting the forgot-password
 * username, toggling password visibility on the registration form, restyling the waiting-list bib
 * buttons, and confirming a switch from kiosk mode to the main app. Each case casts target to the
 * type it expects, so the code passed to the constructor must match the owner or the click fails
 * with ClassCastException.
 */
package app.login;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.activity.InvokeLambda;
import app.activity.Navigator;
import app.binding.ForgotPasswordBinding;
import app.binding.RegisterNoLocationBinding;
import app.dialog2.DialogUtils;
import app.ui.password.MaskingPasswordTransformation;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.kiosk.KioskActivity;
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;

import app.kiosk.OpenMainActivity;

public final class ViewClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public ViewClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Focus is cleared before the text is read. An empty username keeps the user on
                // the field instead of calling the view model.
                ForgotPasswordFragment self = (ForgotPasswordFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "this$0");

                ForgotPasswordBinding binding = self.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                binding.editUsername.clearFocus();

                binding = self.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                String userName = binding.editUsername.getText().toString();
                // Only length zero counts as empty, so a username of a single space is sent to
                // forgotPassword unchanged.
                if (userName.length() == 0) {
                    binding = self.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    View usernameInput = binding.editUsername;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(usernameInput, "editUsername");

                    usernameInput.requestFocus();
                    // The keyboard is toggled only when the host is an AppCompatActivity; with any
                    // other host the field just requests focus.
                    FragmentActivity activity = self.requireActivity();
                    androidx.appcompat.app.AppCompatActivity activityCompat = null;
                    if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
                        activityCompat = (androidx.appcompat.app.AppCompatActivity) activity;
                    }
                    if (activityCompat != null) {
                        Navigator.toggleKeyboard(activityCompat, usernameInput);
                    }
                } else {
                    // viewModel must be initialised before a click, or this read throws
                    // UninitializedPropertyAccessException.
                    LoginViewModel viewModel = self.viewModel;
                    if (viewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loginVm");
                        throw null;
                    }
                    viewModel.forgotPassword(userName);
                }
                break;
            }
            case 1:{
                RegisterNoLocationActivity self = (RegisterNoLocationActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "this$0");
                // isReady marks whether the password is currently shown. True switches to the
                // closed-eye icon and masking, false to the open-eye icon and plain text, and the
                // flag is inverted afterwards, so each click alternates.
                if (self.isReady) {
                    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(self, R.drawable.eye_close);
                    RegisterNoLocationBinding registerNoLocationBinding = self.binding;
                    // binding is a late-initialised field, and every read before it is set throws
                    // UninitializedPropertyAccessException.
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    registerNoLocationBinding.toggleIcon.setImageDrawable(drawable);
                    registerNoLocationBinding = self.binding;
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final MaskingPasswordTransformation mask;
                    mask = new MaskingPasswordTransformation();
                    registerNoLocationBinding.passwordInput.setTransformationMethod(mask);
                } else {
                    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(self, R.drawable.eye_open);
                    RegisterNoLocationBinding registerNoLocationBinding = self.binding;
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    registerNoLocationBinding.toggleIcon.setImageDrawable(drawable);
                    registerNoLocationBinding = self.binding;
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    registerNoLocationBinding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                self.isReady = !self.isReady;
                // The caret moves to the end of the password so typing continues after the
                // existing text. On failure the stack trace is printed and the caret falls back to
                // position 0.
                try {
                    RegisterNoLocationBinding registerNoLocationBinding = self.binding;
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText editText = registerNoLocationBinding.passwordInput;
                    editText.setSelection(editText.length());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    RegisterNoLocationBinding registerNoLocationBinding = self.binding;
                    if (registerNoLocationBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    registerNoLocationBinding.passwordInput.setSelection(0);
                }
                break;
            }
            case 2:{
                WaitingListActivity self = (WaitingListActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "this$0");
                // The waiting-list screen recomputes its bib button styles; this listener keeps no
                // state of its own.
                self.updateBibButtonStyles();
                break;
            }
            // Every action other than 0, 1 and 2 assumes a KioskActivity. The dialog uses a fixed
            // title, message and confirm label, takes its other button label from R.string.yes,
            // and receives OpenMainActivity wrapped in InvokeLambda as its callback.
            default:{
                KioskActivity activity = (KioskActivity) target;
                OpenMainActivity openMain = new OpenMainActivity(activity);
                String getstringyes = activity.getString(R.string.yes);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(getstringyes, "getString(...)");
                DialogUtils.showConfirmDialog(activity, "เปลี่ยนรูปแบบ","เปลี่ยนรูปแบบเป็น Bookvia หรือไม่?", "เปลี่ยน", getstringyes, new InvokeLambda(openMain));
                break;
            }
        }

    }

}
