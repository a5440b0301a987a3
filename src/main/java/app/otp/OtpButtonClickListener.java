/*
 * Performs one of five click actions on a stored target: requesting an OTP, saving profile
 * changes, confirming a license request, switching the reader to start alignment, or closing
 * text-to-speech. The OTP and profile actions launch coroutines on the view model's scope with the
 * IO dispatcher and return at once, leaving the results to the view models. Each branch reads
 * lateinit properties of its target and throws UninitializedPropertyAccessException if one was
 * never set. A target of the wrong type for its kind throws ClassCastException at the cast.
 */
package app.otp;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.listeners2.RequestChangePasswordOtpKt;
import app.listeners2.RequestOtp;
import app.listeners2.RegisterViewModel;


import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.otp.OtpActivity;
import com.telvatix.elibrary.android.information.InformationActivity;
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody;
import com.melnetec.ebookreader.epub.EpubActivity;

import app.epub.ReaderSettings;
import app.dialog3.LicenseDialogFragment;
import app.dialog3.RequestLicenseAction;
import app.activity.FragmentUtilsKt;
import app.information.InformationViewModel;
import app.information.UpdateProfileCoroutine;
import app.files.UserSessionPrefs;
import app.speech.TtsDialogFragment;
import app.speech.TtsEventListener;
import session.prefs.SessionPrefs;
import org.readium.r2.shared.Enumerable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of five click actions chosen by kind. target must be OtpActivity for 0,
 * InformationActivity for 1, LicenseDialogFragment for 2, EpubActivity for 3 and
 * TtsDialogFragment otherwise.
 */
public final class OtpButtonClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;
    /**
     * Object the selected action operates on; it is cast only when the view is clicked.
     */
    public final Object target;

    /**
     * Stores the target and the kind without checking; the type rules are enforced only by the
     * casts in onClick.
     */
    public OtpButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        int i = this.kind;
        // Default longitude; it stays 0.0 unless the activity's location has a longitude.
        double d = 0.0d;
        switch (i) {
            case 0:
                OtpActivity otpActivity = (OtpActivity) obj;
                // Throws if the target is null.
                Intrinsics.checkNotNullParameter(otpActivity, "this$0");
                String appName = UserSessionPrefs.appName;
                SharedPreferences prefs = SessionPrefs.INSTANCE.getPrefs();
                // A signed-in user requests a change-password OTP, otherwise a registration OTP
                if (SessionPrefs.INSTANCE.getAuthorizationHeader().length() > 0) {
                    // registerVm is a lateinit property; null means it was never assigned, and the
                    // click throws instead of requesting.
                    RegisterViewModel viewModel = otpActivity.registerVm;
                    if (viewModel != null) {
                        // The loading flag is raised only on the change-password path, just before
                        // the coroutine starts.
                        viewModel.isLoading.setValue(Boolean.TRUE);
                        // Runs requestChangePasswordOtp on the IO dispatcher inside the view
                        // model's scope, so it is cancelled if the view model is cleared.
                        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RequestChangePasswordOtpKt.requestChangePasswordOtp(viewModel, continuation));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("registerVm");
                    throw null;
                }
                RegisterViewModel viewModel2 = otpActivity.registerVm;
                if (viewModel2 != null) {
                    String prefix = otpActivity.prefix;
                    String userId = otpActivity.userId;
                    OtpRegisterRequestBody.Location location = otpActivity.location;
                    Double latitude;
                    // Latitude falls back to 0.0 when the location or its latitude is null, and
                    // longitude does the same below, so an unknown location is sent as 0.0, 0.0.
                    double doubleValue = (location == null || (latitude = location.getLatitude()) == null) ? 0.0d : latitude;
                    OtpRegisterRequestBody.Location location2 = otpActivity.location;
                    if (location2 != null) {
                        Double longitude = location2.getLongitude();
                        if (longitude != null) {
                            d = longitude;
                        }
                    }
                    String reference = otpActivity.getReferenceCode();
                    // An empty reference code is sent as null, so "" becomes null while "AB12" is
                    // kept; a null code stays null.
                    if (reference != null && reference.length() <= 0) {
                        reference = null;
                    }
                    // prefix and userId must be non-null, or these checks throw before the request
                    // is launched.
                    Intrinsics.checkNotNullParameter(prefix, "prefix");
                    Intrinsics.checkNotNullParameter(userId, "userId");
                    // Launched on the IO dispatcher in the view model's scope; the click returns
                    // without waiting for the request.
                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestOtp(doubleValue, d, prefix, userId, reference, viewModel2, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("registerVm");
                throw null;
            case 1:
                InformationActivity informationActivity = (InformationActivity) obj;
                // All three values are captured before the emptiness check and sent as they are,
                // so empty or null fields go along with the non-empty ones. For example, a name of
                // "", a null surname and a staff ID of "123" still trigger the update.
                String changedName = informationActivity.getChangedName();
                String changedSurname = informationActivity.getChangedSurname();
                String changedStaffId = informationActivity.getChangedStaffId();
                String changedName2 = informationActivity.getChangedName();
                // Nothing to update when every field is empty
                if (changedName2 == null || changedName2.length() == 0) {
                    String changedSurname2 = informationActivity.getChangedSurname();
                    if (changedSurname2 == null || changedSurname2.length() == 0) {
                        String changedStaffId2 = informationActivity.getChangedStaffId();
                        if (changedStaffId2 == null || changedStaffId2.length() == 0) {
                            return;
                        }
                    }
                }
                InformationViewModel informationViewModel = informationActivity.informationVm;
                if (informationViewModel != null) {
                    // UpdateProfileCoroutine runs on the IO dispatcher in the view model's scope,
                    // and the click returns immediately.
                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(informationViewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateProfileCoroutine(changedName, changedSurname, changedStaffId, informationViewModel).execute(continuation));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("informationVm");
                    throw null;
                }
            case 2:
                LicenseDialogFragment dialog = (LicenseDialogFragment) obj;
                // licenseTitle must have been set; if it is null, the click throws with the
                // property name contentTitle.
                String str = dialog.licenseTitle;
                if (str != null) {
                    // The confirmation is shown with the title and a RequestLicenseAction bound to
                    // this dialog, before the dialog itself is dismissed.
                    FragmentUtilsKt.showConfirmation(dialog, str, new RequestLicenseAction(dialog));
                    dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contentTitle");
                throw null;
            case 3:
                EpubActivity epubActivity = (EpubActivity) obj;
                // Set before the alignment changes, together with the progression reset below.
                epubActivity.setShouldScrollToStart(true);
                // The align-start button gets its selected icon, tinted with the reader background
                // color using SRC_ATOP, which paints that color only over the icon's opaque
                // pixels.
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(epubActivity, R.drawable.ic_reader_align_start_selected);
                ImageView imageView = epubActivity.getAlignStartButton();
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                    if (drawable != null) {
                        ReaderSettings readerSettings = epubActivity.epubSettings;
                        // epubSettings is lateinit; it is read here only when both the button and
                        // the icon exist, and it throws if unset.
                        if (readerSettings != null) {
                            drawable.setColorFilter(new PorterDuffColorFilter(readerSettings.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                            throw null;
                        }
                    }
                }
                // The justify button is reset to its unselected icon, so only the start button
                // shows as selected.
                Drawable drawable2 = androidx.core.content.ContextCompat.getDrawable(epubActivity, R.drawable.ic_reader_align_justify);
                ImageView imageView2 = epubActivity.getAlignJustifyButton();
                if (imageView2 != null) {
                    imageView2.setImageDrawable(drawable2);
                }
                epubActivity.updateSettingsPanel();
                // Progression is reset to 0.0 before the new alignment is stored and applied.
                epubActivity.setProgression(0.0f);
                ReaderSettings readerSettings2 = epubActivity.epubSettings;
                if (readerSettings2 != null) {
                    // Index 1 of the textAlign property is selected, saved to the settings, and
                    // then applied to every open view, in that order.
                    Enumerable textAlign = readerSettings2.getUserProperties().getByRef("textAlign");
                    textAlign.setIndex(1);
                    readerSettings2.saveEnumSetting(textAlign);
                    readerSettings2.applyPropertyToAllViews("textAlign");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                throw null;
            default:
                TtsDialogFragment ttsDialogFragment = (TtsDialogFragment) obj;
                // Speech is stopped and the dialog dismissed first; the listener is then told of
                // the stop and then of the close.
                ttsDialogFragment.stopAndDismiss();
                TtsEventListener ttsEventListener = ttsDialogFragment.ttsEventListener;
                // ttsEventListener is lateinit; if it is unset, the click throws after the dialog
                // has already been dismissed.
                if (ttsEventListener != null) {
                    ttsEventListener.onStopSpeech();
                    TtsEventListener ttsEventListener2 = ttsDialogFragment.ttsEventListener;
                    if (ttsEventListener2 != null) {
                        ttsEventListener2.onTtsClose();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ttsEventListener");
                throw null;
        }
    }
}
