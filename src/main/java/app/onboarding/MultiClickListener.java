/*
 * A click handler whose constructor fixes a target and a variant; onClick casts the target to the
 * screen that variant expects: 0 an OnboardingActivity, 1 a ClientListBottomSheet, anything else a
 * PodcastDetailsActivity. Variant 0 records the camera and location permission states, then either
 * requests the missing permissions or, when none are missing, goes on to require location to be
 * enabled. Variant 1 validates a trimmed email before it shows a dialog or clicks submit. The
 * default branch picks the podcast action from the activity's current playState.
 */
package app.onboarding;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.activity.DialogUtilsKt;
import app.binding.RegisterBinding;
import app.clientlist.ClientListBottomSheet;
import app.clientlist.SearchNearbyLambda;
import app.content.AvailabilityType;
import app.content.LoanAction;
import app.content.MediaType;
import app.dialog2.DialogUtils;
import app.login.ActionRunner;
import app.main.MainOnboardingPodcastAction;
import app.bookdetails.BookingCoroutineKt;
import app.bookdetails.PodcastDetailsViewModel;
import app.ui.DeviceExtKt;
import app.ui.FragmentExtKt;
import app.ui.StringExtKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel;

import java.util.ArrayList;
import java.util.Map;

public final class MultiClickListener implements View.OnClickListener {

    public final int variant;

    public MultiClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                OnboardingActivity onboardingActivity = (OnboardingActivity) obj;
                onboardingActivity.setLoadOnLocation(false);
                onboardingActivity.setPendingQrCode(null);
                ArrayList<String> arrayList = new ArrayList<>();
                Map map = onboardingActivity.getPermissionResults();
                String str = onboardingActivity.getCameraPermission();
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held,
                // so z is true when the camera permission is missing.
                boolean z = ContextCompat.checkSelfPermission(onboardingActivity, "android.permission.CAMERA") != 0;
                if (z) {
                    arrayList.add(str);
                }
                // Each permission's state goes into the activity's result map as 0 for granted or
                // -1 for denied, the same values PackageManager uses.
                map.put(str, Integer.valueOf(!z ? 0 : -1));
                String str2 = onboardingActivity.getLocationPermission();
                boolean hasLocationPermission = DeviceExtKt.hasLocationPermission(onboardingActivity);
                if (!hasLocationPermission) {
                    // Only missing permissions are added, so the request never asks for one
                    // already held; with camera granted and location missing, the list holds just
                    // the location permission.
                    arrayList.add(onboardingActivity.getLocationPermission());
                }
                map.put(str2, Integer.valueOf(hasLocationPermission ? 0 : -1));
                // When nothing is missing, no request is made and the flow moves straight to
                // requiring location; otherwise the list goes to the permission request together
                // with a callback that holds the same list.
                if (arrayList.isEmpty()) {
                    onboardingActivity.requireLocationEnabled(new DispatchAction(onboardingActivity, 0));
                    break;
                } else {
                    onboardingActivity.requestCameraPermission(arrayList, new OnboardingListAction(onboardingActivity, arrayList));
                    break;
                }
            case 1:
                ClientListBottomSheet clientListBottomSheet = (ClientListBottomSheet) obj;
                RegisterBinding registerBinding = clientListBottomSheet.getBinding();
                Intrinsics.checkNotNull(registerBinding);
                // Whitespace around the typed email is removed before validation, and the trimmed
                // value is what the dialog receives.
                String email = kotlin.text.StringsKt.trim((CharSequence) registerBinding.emailInput.getText().toString()).toString();
                // An invalid email moves focus to the input and shows a message there, and the
                // click goes no further.
                if (StringExtKt.isInvalidEmail(email)) {
                    RegisterBinding registerBinding2 = clientListBottomSheet.getBinding();
                    Intrinsics.checkNotNull(registerBinding2);
                    View inputView = registerBinding2.emailInput;
                    inputView.requestFocus();
                    FragmentExtKt.showViewMessage(clientListBottomSheet, inputView);
                    break;
                } else if (clientListBottomSheet.companyPrefix == null) {
                    RegisterBinding registerBinding3 = clientListBottomSheet.getBinding();
                    Intrinsics.checkNotNull(registerBinding3);
                    registerBinding3.submitButton.performClick();
                    break;
                } else {
                    FragmentActivity requireActivity = clientListBottomSheet.requireActivity();
                    AppCompatActivity appCompatActivity = null;
                    // The dialog needs an AppCompatActivity; if the host is some other
                    // FragmentActivity, the click does nothing.
                    if (requireActivity instanceof AppCompatActivity) {
                        appCompatActivity = (AppCompatActivity) requireActivity;
                    }
                    if (appCompatActivity != null) {
                        DialogUtilsKt.showRetryDialog(appCompatActivity, email, new SearchNearbyLambda(clientListBottomSheet, email));
                        break;
                    }
                }
                break;
            default:
                PodcastDetailsActivity podcastDetailsActivity = (PodcastDetailsActivity) obj;
                // Built up front because it is the fallback action for a null playState and for
                // any mapped value other than 1, 2 or 3.
                DispatchAction dispatchAction = new DispatchAction(podcastDetailsActivity, 2);
                LoanAction loanAction = podcastDetailsActivity.playState;
                // A null playState gives -1, which reaches the fallback action like any value
                // other than 1, 2 or 3.
                int ordinal = loanAction != null ? PodcastDetailsActivity.WhenMappings.$SwitchMap$app$content$LoanAction[loanAction.ordinal()] : -1;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            dispatchAction.invoke();
                            break;
                        } else {
                            // Case 3 needs the loaded content details; if the response or its data
                            // is absent, nothing happens.
                            PodcastDetailsViewModel podcastDetailsViewModel = podcastDetailsActivity.podcastDetailsVm;
                            if (podcastDetailsViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("podcastDetailsVm");
                                throw null;
                            }
                            GetContentDetailsResponseModel model = podcastDetailsViewModel.getContentDetails().getValue();
                            if (model != null) {
                                GetContentDetailsResponseModel.Data data = model.getData();
                                if (data != null) {
                                    String title = data.getTitle();
                                    // Kotlin's checkNotNull throws when the value is null, so this
                                    // path requires the details to carry both a title and a rental
                                    // period.
                                    Intrinsics.checkNotNull(title);
                                    Long rentalPeriod = data.getRentalPeriod();
                                    Intrinsics.checkNotNull(rentalPeriod);
                                    DialogUtilsKt.showExpiryDialog(podcastDetailsActivity, title, rentalPeriod, MediaType.PODCAST, new MainOnboardingPodcastAction(podcastDetailsActivity));
                                    break;
                                }
                            }
                        }
                    } else {
                        // Case 2 requires a content model with an id; without one the click does
                        // nothing, and with one a booking coroutine for that id starts.
                        ContentModel contentModel = podcastDetailsActivity.contentModel;
                        if (contentModel != null) {
                            String contentId = contentModel.getContentId();
                            if (contentId != null) {
                                PodcastDetailsViewModel podcastDetailsViewModel2 = podcastDetailsActivity.podcastDetailsVm;
                                if (podcastDetailsViewModel2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("podcastDetailsVm");
                                    throw null;
                                }
                                AvailabilityType.AvailabilityLookup availabilityLookup = AvailabilityType.Companion.getBY_LABEL();
                                // The coroutine runs on the IO dispatcher in the view model's
                                // scope, and the fixed "Private" argument is passed straight to
                                // bookingCoroutine.
                                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(podcastDetailsViewModel2), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> BookingCoroutineKt.bookingCoroutine(contentId, "Private", podcastDetailsViewModel2, continuation));
                                break;
                            }
                        }
                    }
                } else {
                    // Case 1 asks for confirmation in a waiting-list dialog built from four string
                    // resources, and confirming runs ActionRunner with variant 1.
                    String string = podcastDetailsActivity.getString(R.string.podcast_waiting_list_agree_title);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = podcastDetailsActivity.getString(R.string.podcast_waiting_list_agree, Integer.valueOf(0), Integer.valueOf(0));
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = podcastDetailsActivity.getString(R.string.msg_i_agree);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    String string4 = podcastDetailsActivity.getString(R.string.cancel);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    DialogUtils.showConfirmDialog(podcastDetailsActivity, string, string2, string3, string4, new ActionRunner(podcastDetailsActivity, 1));
                    break;
                }
                break;
        }
    }
}
