/*
 * Handles clicks for four different screens, choosing the behaviour from kind and casting target
 * to the matching activity or panel. Kind 0 validates the new password and starts the
 * change-password request on the view model. Kind 1 opens the terms-of-use page named by a stored
 * preference, and kind 2 clears the search input and resets the panel. Any other kind opens the
 * details screen for the current bibliography or equipment item. The listener keeps no state of
 * its own; it reads and writes fields of the target and static UserSessionPrefs flags.
 */
package app.password;



import android.text.Editable;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import app.activity.Navigator;
import databinding.ActivityChangePasswordBinding;
import app.content.AvailabilityType;
import app.content.MediaType;
import app.files.UserSessionPrefs;
import app.ui.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import validation.Validator;

import com.telvatix.elibrary.android.R;
import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity;
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity;
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;


import java.util.List;

import app.search.SearchPanel;

/**
 * One class serves several click targets, so the caller must pair each kind with a target of the
 * right type; a mismatch fails with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String contentID;
        String contentID2;
        String contentID3;
        int kind = this.kind;
        Object target = this.target;
        // Every binding or field read below is null-checked with
        // throwUninitializedPropertyAccessException, which always throws, so the throw null after
        // it is never reached and only ends the branch.
        switch (kind) {
            case 0:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) target;
                ActivityChangePasswordBinding binding = changePasswordActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable text = binding.passwordInput.getText();
                // An empty field only takes focus: no toast is shown and nothing is sent.
                if (text == null || text.length() == 0) {
                    ActivityChangePasswordBinding binding2 = changePasswordActivity.binding;
                    if (binding2 != null) {
                        binding2.passwordInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ActivityChangePasswordBinding binding3 = changePasswordActivity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable text2 = binding3.passwordInput.getText();
                // Reads the text again through a fresh binding read; checkNotNull throws if it is
                // null.
                Intrinsics.checkNotNull(text2);
                // A password that fails Validator.isValid gets a toast and focus, and no
                // request is sent.
                if (!Validator.isValid(text2.toString())) {
                    ActivityUtilsKt.showToast(changePasswordActivity, changePasswordActivity.getString(R.string.msg_password_length), 0);
                    ActivityChangePasswordBinding binding4 = changePasswordActivity.binding;
                    if (binding4 != null) {
                        binding4.passwordInput.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // The view model, member id, refCode and otp must all be set; the first missing
                // one throws before loading is switched on, so loading is never set for a request
                // that cannot start.
                ChangePasswordViewModel changePasswordViewModel = changePasswordActivity.changePasswordVm;
                if (changePasswordViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("changePasswordVm");
                    throw null;
                }
                String userId = changePasswordActivity.getMemberId();
                if (userId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userId");
                    throw null;
                }
                String refCode = changePasswordActivity.refCode;
                if (refCode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refCode");
                    throw null;
                }
                String otp = changePasswordActivity.otp;
                if (otp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("otp");
                    throw null;
                }
                boolean forgotPassword = changePasswordActivity.forgotPassword;
                // Loading is set to true before the launch; the coroutine runs in viewModelScope
                // with the default start mode, so it is scheduled at once and cancelled if the
                // view model is cleared.
                changePasswordViewModel.loading.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(changePasswordViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChangePasswordCoroutine(userId, refCode, otp, changePasswordViewModel, forgotPassword, null));
                return;
            case 1:
                PublicRegisterActivity publicRegisterActivity = (PublicRegisterActivity) target;
                // Both static session flags are set before the preference is read, so they change
                // even when no terms page opens or the read throws.
                UserSessionPrefs.isFirstLaunch = true;
                UserSessionPrefs.isRentalChanged = false;
                try {
                    String prefString = UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url");
                    // An empty preference opens nothing. A value that URLUtil accepts as a URL
                    // goes in the second argument; any other non-empty value goes in the third,
                    // with the second null. The preference is read again for each call rather than
                    // reusing prefString.
                    if (prefString.length() != 0) {
                        if (URLUtil.isValidUrl(prefString)) {
                            Navigator.openTermsOfUse(publicRegisterActivity, UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url"), null);
                            return;
                        } else {
                            Navigator.openTermsOfUse(publicRegisterActivity, null, UserSessionPrefs.INSTANCE.getPrefString("pref_term_of_use_url"));
                            return;
                        }
                    }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                SearchPanel searchPanel = (SearchPanel) target;
                // If searchInput is null the click does nothing, not even reset; a null Editable
                // still lets reset run.
                EditText editText = searchPanel.searchInput;
                if (editText != null) {
                    Editable text3 = editText.getText();
                    if (text3 != null) {
                        text3.clear();
                    }
                    searchPanel.reset();
                    return;
                }
                return;
            default:
                PhysicalBookDetailsActivity physicalBookDetailsActivity = (PhysicalBookDetailsActivity) target;
                // isActive acts as a one-shot guard: it is set true once a details screen opens,
                // and later clicks return here while it stays true.
                if (physicalBookDetailsActivity.isActive) {
                    return;
                }
                ContentModel contentModel = physicalBookDetailsActivity.bibContent;
                // A null bibContent gives a null content type, which matches neither branch, so
                // nothing opens and isActive stays false.
                String contentType2 = contentModel != null ? contentModel.getContentType() : null;
                MediaType.MediaTypeLookup mediaTypeLookup = MediaType.Companion.getBY_LABEL();
                // Bibliography items pass the bibliography UID and the content id as one-element
                // lists with AvailabilityType.BIBLIOGRAPHY; checkNotNull throws if either id is
                // missing, before navigation and before isActive is set.
                if (Intrinsics.areEqual(contentType2, "bibliography")) {
                    ContentModel contentModel2 = physicalBookDetailsActivity.bibContent;
                    if (contentModel2 != null) {
                        contentID = contentModel2.getBibliographyUID();
                    } else {
                        contentID = null;
                    }
                    Intrinsics.checkNotNull(contentID);
                    List splitIds = java.util.Collections.singletonList(contentID);
                    AvailabilityType availabilityType = AvailabilityType.BIBLIOGRAPHY;
                    ContentModel contentModel3 = physicalBookDetailsActivity.bibContent;
                    if (contentModel3 != null) {
                        contentID2 = contentModel3.getContentId();
                    } else {
                        contentID2 = null;
                    }
                    Intrinsics.checkNotNull(contentID2);
                    Navigator.openBookDetails(physicalBookDetailsActivity, contentModel2, splitIds, null, availabilityType, java.util.Collections.singletonList(contentID2));
                    physicalBookDetailsActivity.isActive = true;
                    return;
                } else if (Intrinsics.areEqual(contentType2, "equipment")) {
                    ContentModel contentModel4 = physicalBookDetailsActivity.bibContent;
                    if (contentModel4 != null) {
                        contentID3 = contentModel4.getContentId();
                    } else {
                        contentID3 = null;
                    }
                    Intrinsics.checkNotNull(contentID3);
                    Navigator.openBookDetails(physicalBookDetailsActivity, contentModel4, java.util.Collections.singletonList(contentID3), null, AvailabilityType.EQUIPMENT, null);
                    physicalBookDetailsActivity.isActive = true;
                    return;
                } else {
                    return;
                }
        }
    }
}
