/*
 * Handles clicks for three screens, chosen by kind with target cast to the matching type. Kind 0
 * toggles whether the change-password field shows its text, swapping the eye icon and the
 * transformation method and keeping the caret at the end. Kind 1 runs the register action: it
 * checks two session flags, then finishes the screen, validates the email or phone contact and
 * submits or asks for confirmation, or shows a dialog when the flags are not both set. Any other
 * kind clears the sort-filter selection and reports the unfiltered data to the fragment's
 * listener.
 */
package app.password;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.activity.DialogUtilsKt;
import databinding.ActivityChangePasswordBinding;
import app.binding.RegisterBinding;
import app.dialog2.DialogUtils;
import app.ui.password.MaskingPasswordTransformation;
import app.files.UserSessionPrefs;
import app.filter.SortFilterFragment;
import app.listeners2.NoOpAction;
import app.listeners2.PublicRegisterRouteAction;
import app.listeners2.PublicRegisterRouteFallbackAction;
import app.listeners2.RegisterViewModel;
import app.publisher.ProgressVisibilityLambda;
import app.ui.ActivityUtilsKt;
import app.ui.StringExtKt;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity;
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;


import app.registerform.ContactType;


/**
 * As with ActionClickListener, kind must match the target's type or the cast throws on click; no
 * state is kept here, only fields of the target and UserSessionPrefs.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CallbackClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(final View view) {
        int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                // checkNotNullParameter throws if target was null, before any view is touched.
                Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
                // The submitting flag serves as the visibility state. When it is false, the click
                // shows the eye_close icon with HideReturnsTransformationMethod, so the text is
                // shown as typed, and flips the flag to true. The next click then shows eye_open
                // with MaskingPasswordTransformation and flips the flag back to false.
                if (changePasswordActivity.submitting) {
                    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(changePasswordActivity, R.drawable.eye_open);
                    ActivityChangePasswordBinding binding = changePasswordActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.imageButton.setImageDrawable(drawable);
                    ActivityChangePasswordBinding binding2 = changePasswordActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.passwordInput.setTransformationMethod(new MaskingPasswordTransformation());
                } else {
                    Drawable drawable2 = androidx.core.content.ContextCompat.getDrawable(changePasswordActivity, R.drawable.eye_close);
                    ActivityChangePasswordBinding binding3 = changePasswordActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.imageButton.setImageDrawable(drawable2);
                    ActivityChangePasswordBinding binding4 = changePasswordActivity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The flag is flipped only after both the icon and the transformation are set, so
                // the next click takes the other branch.
                changePasswordActivity.submitting = !changePasswordActivity.submitting;
                try {
                    ActivityChangePasswordBinding binding5 = changePasswordActivity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Moves the caret after the last character once the transformation changes; if
                    // that throws, the error is printed and the caret goes to position 0 instead.
                    EditText editText = binding5.passwordInput;
                    editText.setSelection(editText.length());
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ActivityChangePasswordBinding binding6 = changePasswordActivity.binding;
                    if (binding6 != null) {
                        binding6.passwordInput.setSelection(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            case 1:
                final PublicRegisterActivity publicRegisterActivity = (PublicRegisterActivity) target;
                // Both flags must be true to reach contact validation; otherwise the click skips
                // to the fixed Thai-language dialog below.
                if (UserSessionPrefs.isBookAdded && UserSessionPrefs.isOtpRequired) {
                    if (UserSessionPrefs.isHiddenMenuOpened) {
                        // With the hidden menu open, clientName is saved as otpReference and the
                        // screen closes without validation; String.valueOf turns a null clientName
                        // into the text "null".
                        UserSessionPrefs.otpReference = String.valueOf(publicRegisterActivity.clientName);
                        publicRegisterActivity.finish();
                        return;
                    }
                    RegisterViewModel registerViewModel = publicRegisterActivity.registerVm;
                    if (registerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("registerVm");
                        throw null;
                    }
                    // Only ContactType.EMAIL takes the email path; any other value, including
                    // null, is validated as a phone number.
                    if (registerViewModel.contactType.getValue() == ContactType.EMAIL) {
                        RegisterBinding registerBinding = publicRegisterActivity.binding;
                        if (registerBinding != null) {
                            // The text is trimmed before validation, so surrounding spaces never
                            // make an address invalid and are not passed on.
                            String email = kotlin.text.StringsKt.trim((CharSequence) registerBinding.contactInput.getText().toString()).toString();
                            // An invalid address only refocuses the field and opens the keyboard;
                            // nothing is submitted.
                            if (StringExtKt.isInvalidEmail(email)) {
                                RegisterBinding registerBinding2 = publicRegisterActivity.binding;
                                if (registerBinding2 != null) {
                                    registerBinding2.contactInput.requestFocus();
                                    ActivityUtilsKt.showKeyboard(publicRegisterActivity, registerBinding2.contactInput);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else if (publicRegisterActivity.companyPrefix == null) {
                                RegisterBinding registerBinding3 = publicRegisterActivity.binding;
                                if (registerBinding3 != null) {
                                    registerBinding3.submitButton.performClick();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                DialogUtilsKt.showRetryDialog(publicRegisterActivity, email, new PublicRegisterRouteAction(publicRegisterActivity, email));
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    RegisterBinding registerBinding4 = publicRegisterActivity.binding;
                    if (registerBinding4 != null) {
                        // The phone path follows the same flow, but its dialog gets a
                        // PublicRegisterRouteFallbackAction instead.
                        String phone = kotlin.text.StringsKt.trim((CharSequence) registerBinding4.contactInput.getText().toString()).toString();
                        if (StringExtKt.isInvalidPhone(phone)) {
                            RegisterBinding registerBinding5 = publicRegisterActivity.binding;
                            if (registerBinding5 != null) {
                                registerBinding5.contactInput.requestFocus();
                                ActivityUtilsKt.showKeyboard(publicRegisterActivity, registerBinding5.contactInput);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else if (publicRegisterActivity.companyPrefix == null) {
                            RegisterBinding registerBinding6 = publicRegisterActivity.binding;
                            if (registerBinding6 != null) {
                                registerBinding6.submitButton.performClick();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            DialogUtilsKt.showRetryDialog(publicRegisterActivity, phone, new PublicRegisterRouteFallbackAction(publicRegisterActivity, phone));
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Reached when isBookAdded or isOtpRequired is false: a positive dialog with a
                // fixed Thai title and message opens, its callback being a
                // ProgressVisibilityLambda built around the singleton NoOpAction.
                NoOpAction noOpAction = NoOpAction.INSTANCE;
                Intrinsics.checkNotNullParameter(noOpAction, "callback");
                DialogUtils.showPositiveDialog(publicRegisterActivity, "กรุณาอ่านและยอมรับ", "นโยบายความเป็นส่วนตัว และ เงื่อนไขการใช้บริการ ถึงจะสามารถสมัครสมาชิกได้", true, new ProgressVisibilityLambda(noOpAction, 1));
                return;
            default:
                SortFilterFragment sortFilterFragment = (SortFilterFragment) target;
                // Clears the filter key and the sort direction, then reports getDataList() with
                // null filter and order to the listener; with no listener the fields are still
                // cleared but nothing is notified.
                sortFilterFragment.setFilterKey(null);
                sortFilterFragment.setReversed(null);
                SortFilterFragment.SortFilterListener sortFilterListener = sortFilterFragment.listener;
                if (sortFilterListener != null) {
                    sortFilterListener.onFilterApplied(sortFilterFragment.getDataList(), null, null);
                    return;
                }
                return;
        }
    }
}
