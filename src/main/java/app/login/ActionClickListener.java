/*
 * Routes clicks from two kinds of list rows through one listener, and the action code given at
 * construction picks the kind. Action 0 handles a tap on a client row. It checks the client's id,
 * name and strict-PDPA flag, fills in missing text fields, then either asks the login view model
 * for a single-sign-on URL or opens public registration. Every other action code handles a
 * settings menu row, where the item's icon resource id picks the work: start a screen, show a
 * confirm dialog, request location, or launch a view-model coroutine on the IO dispatcher.
 */
package app.login;


import settings.GetActiveDevicesContinuation;
import settings.CatalogPollsListener;
import settings.LogoutAction;
import settings.MemberProfilesFetcher;
import settings.OpenKioskAction;
import settings.OtpExpiryAction;
import settings.SettingsFragment;
import settings.SettingsMenuItem;
import settings.SettingsMenuViewHolder;
import settings.SettingsViewModel;

import app.activity.FragmentUtilsKt;
import app.activity.Navigator;
import app.activity.RunActionCallback;

import app.dialog2.DialogUtils;

import app.files.UserSessionPrefs;

import session.prefs.SessionPrefs;

import dialogs.ConfirmCallback;

import modes.ModeDialogCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.telvatix.elibrary.android.features.bib.BibManagementActivity;
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity;
import com.telvatix.elibrary.android.features.contact.ContactActivity;
import com.telvatix.elibrary.android.features.history.HistoryActivity;
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

/**
 * One instance is built per row. The runtime types of target and extra must match the action code,
 * or the casts in onClick throw ClassCastException at click time.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final Object extra;
    /**
     * Only the value 0 selects the client-row branch; any other value, not just 1, selects the
     * settings-menu branch.
     */
    private final int action;

    public ActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Action 0 expects target to be the client model and extra the row's view holder.
                // A null holder fails the non-null check below with an exception before any work
                // runs.
                ClientsRegisterResponseModel.ClientRegister client = (ClientsRegisterResponseModel.ClientRegister) target;
                ClientViewHolder holder = (ClientViewHolder) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");

                // These three nested null checks are the precondition for the whole branch. A
                // client missing its id, its name or its strict-PDPA flag makes the tap do nothing
                // at all.
                String clientId = client.getClientId();
                if (clientId != null) {
                    String clientName = client.getClientName();
                    if (clientName != null) {
                        Boolean strictpdpa = client.getStrictPdpa();
                        if (strictpdpa != null) {
                            boolean showPdpa = strictpdpa;
                            // A null name, logo or display name is replaced by an empty string and
                            // written back into the client object itself. The same object is later
                            // passed to registration, so it carries no null text fields; for
                            // example, a client arriving with a null logo leaves here with an
                            // empty logo string.
                            String clientSn = client.getClientName();
                            if (clientSn == null) {
                                clientSn = "";
                            }
                            client.setClientName(clientSn);
                            String logo = client.getLogo();
                            if (logo == null) {
                                logo = "";
                            }
                            client.setLogo(logo);

                            String displayname = client.getDisplayName();
                            if (displayname == null) {
                                displayname = "";
                            }
                            client.setDisplayName(displayname);

                            // By this point the client object has already been normalised. If the
                            // holder has no activity, the tap ends here with only that side
                            // effect.
                            SingleSignOnActivity self = holder.activity;
                            if (self != null) {
                                // Strict-PDPA clients go straight to sign-on only when their
                                // company prefix is in the set of accepted-terms prefixes loaded
                                // from session prefs; otherwise they are sent through public
                                // registration first.
                                if (showPdpa) {
                                    if (SessionPrefs.INSTANCE.loadTermsAccepted().contains(client.getCompanyPrefix())) {
                                        // loginViewModel is set after construction. Reading it
                                        // before that throws UninitializedPropertyAccessException
                                        // rather than calling getSsoUrl with a null receiver.
                                        LoginViewModel loginViewModel = self.loginViewModel;
                                        if (loginViewModel == null) {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loginVm");
                                            throw null;
                                        }
                                        loginViewModel.getSsoUrl(clientId, clientName);
                                    } else {
                                        // The client id and name are stored on the activity in the
                                        // fields named username and accessToken, and the
                                        // hidden-menu flag is set, before registration opens. The
                                        // same single-element client list is passed as both list
                                        // arguments.
                                        self.username = clientId;
                                        self.accessToken = clientName;
                                        UserSessionPrefs.isHiddenMenuOpened = true;

                                        Navigator.openPublicRegister(self, kotlin.collections.CollectionsKt.listOf(client), kotlin.collections.CollectionsKt.listOf(client), null);
                                    }
                                } else {
                                    // Without strict PDPA no accepted-terms lookup is made, and
                                    // the sign-on URL is requested at once.
                                    LoginViewModel loginViewModel = self.loginViewModel;
                                    if (loginViewModel == null) {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loginVm");
                                        throw null;
                                    }
                                    loginViewModel.getSsoUrl(clientId, clientName);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Every action other than 0 lands here. The settings row holder must be in target
                // and its menu item in extra, and each is checked non-null before use.
                SettingsMenuViewHolder vh = (SettingsMenuViewHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vh, "this$0");
                SettingsMenuItem data = (SettingsMenuItem) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                int id = data.iconId;
                // The fragment is read from the holder's listener field, and the cases below use
                // it without a null check.
                SettingsFragment fragment = vh.listener;
                // The menu item is identified by its icon resource
                switch (id) {
                    case 2131231199: {
                        // requireActivity throws IllegalStateException once the fragment is
                        // detached, so a late click is dropped here. A host that is not a androidx.appcompat.app.AppCompatActivity
                        // also makes the click do nothing.
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                // Every screen opened from this menu uses the same slide pair.
                                // overridePendingTransition is called right after startActivity so
                                // the animation applies to that launch.
                                compatActivity.startActivity(new Intent(compatActivity, BibManagementActivity.class));
                                compatActivity.overridePendingTransition(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);
                            }
                        }
                        break;
                    }
                    case 2131231469: {
                        // The survey case has no isAdded check, and settingsVm must already be
                        // initialised or this read throws. A null survey URL makes the click do
                        // nothing; otherwise an ACTION_VIEW intent hands the parsed URL to
                        // whichever app handles it.
                        SettingsViewModel viewModel = fragment.settingsVm;
                        if (viewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
                            throw null;
                        }
                        String url = viewModel.getSurveyUrl();
                        if (url != null) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            fragment.startActivity(intent);
                        }
                        break;
                    }
                    case 2131231471: {
                        // The kiosk action is created first but runs only through the dialog
                        // callback. If the fragment is detached or its host is not an
                        // AppCompatActivity, no dialog appears. The title, message and confirm
                        // label are fixed literals, while the dismiss label comes from a string
                        // resource.
                        OpenKioskAction kioskAction = new OpenKioskAction(fragment);
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            Context context = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (context != null) {
                                String dismissText = context.getString(2131952337);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dismissText, "getString(...)");
                                DialogUtils.showConfirmDialog(context, "เปลี่ยนรูปแบบ",
                                        "เปลี่ยนรูปแบบเป็น Kiosk หรือไม่?", "เปลี่ยน", dismissText,
                                        new ModeDialogCallback(kioskAction, 1));
                            }
                        }
                        break;
                    }
                    case 2131231364: {
                        // Logout is confirmed through a dialog. The message resource is formatted
                        // with the stored email, or with a fixed placeholder when none is stored,
                        // and LogoutAction is handed to the dialog wrapped in RunActionCallback.
                        LogoutAction logoutAction = new LogoutAction(fragment);
                        if (fragment.isAdded()) {
                            String email = UserSessionPrefs.getEmail();
                            String shownEmail = email == null ? "อีเมลของคุณ" : email;
                            Context context = fragment.requireContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            String title = context.getResources().getString(2131951781);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = context.getResources().getString(2131951784, shownEmail);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            String confirmText = context.getString(2131952363);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmText, "getString(...)");
                            String dismissText = context.getString(2131952337);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dismissText, "getString(...)");
                            DialogUtils.showConfirmDialog(context, title, message, confirmText, dismissText,
                                    new RunActionCallback(logoutAction));
                        }
                        break;
                    }
                    case 2131231365: {
                        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when location access
                        // is held, and requireContext here throws if the fragment is detached.
                        // With permission, the last known location is fetched and the break stops
                        // the permission request below from also running.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(),
                                "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            com.google.android.gms.location.FusedLocationProviderClient locationClient = fragment.fusedLocationClient;
                            if (locationClient == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                            }
                            // getLastLocation is asynchronous, and only a success listener is
                            // attached. Its result reaches a dispatcher bound to the fragment, so
                            // a failed task triggers no callback from here.
                            Task lastLocation = locationClient.getLastLocation();
                            CallbackDispatcher callback = new CallbackDispatcher(fragment, 2);
                            lastLocation.addOnSuccessListener(new CatalogPollsListener(callback));
                            break;
                        }
                        // Without the permission, the fragment's registered launcher requests it
                        // instead of reading the location.
                        fragment.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION", null);
                        break;
                    }
                    case 2131231368: {
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                compatActivity.startActivity(new Intent(compatActivity, ContactActivity.class));
                                compatActivity.overridePendingTransition(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);
                            }
                        }
                        break;
                    }
                    case 2131231369: {
                        SettingsViewModel viewModel = fragment.settingsVm;
                        if (viewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
                            throw null;
                        }
                        // LiveData setValue must run on the main thread, so the loading flag is
                        // raised here before the IO coroutine starts. The fetch runs in the view
                        // model's scope and is cancelled along with it.
                        viewModel.isLoading().setValue(Boolean.TRUE);
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new MemberProfilesFetcher(viewModel));
                        break;
                    }
                    case 2131231370: {
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                Intent intent = new Intent(compatActivity, HistoryActivity.class);
                                Bundle bundle = new Bundle();
                                // The history screen is the only one opened from this menu with
                                // extras: a boolean under book-bib-list set to true.
                                bundle.putBoolean("book-bib-list", true);
                                intent.putExtras(bundle);
                                compatActivity.startActivity(intent);
                                compatActivity.overridePendingTransition(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);
                            }
                        }
                        break;
                    }
                    case 2131231371: {
                        SettingsViewModel viewModel = fragment.settingsVm;
                        if (viewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("settingsVm");
                            throw null;
                        }
                        // Unlike the member-profiles case, no loading flag is raised before this
                        // coroutine is launched.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetActiveDevicesContinuation(viewModel));
                        break;
                    }
                    case 2131231372: {
                        // OTP expiry follows the same shape as logout. All four dialog texts come
                        // from resources, and the action is handed to the dialog wrapped in
                        // ConfirmCallback.
                        OtpExpiryAction otpAction = new OtpExpiryAction(fragment);
                        if (fragment.isAdded()) {
                            Context context = fragment.requireContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            String title = context.getString(2131952054);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = context.getString(2131952056);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            String confirmText = context.getString(2131952359);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmText, "getString(...)");
                            String dismissText = context.getString(2131952337);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dismissText, "getString(...)");
                            DialogUtils.showConfirmDialog(context, title, message, confirmText, dismissText,
                                    new ConfirmCallback(otpAction, 1));
                        }
                        break;
                    }
                    case 2131231376: {
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                compatActivity.startActivity(new Intent(compatActivity, MyQRCodeActivity.class));
                                compatActivity.overridePendingTransition(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);
                            }
                        }
                        break;
                    }
                    case 2131231377: {
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                // The login page opens through Navigator with the host activity, a
                                // null second argument and the value 7, rather than with a plain
                                // intent.
                                Navigator.openLoginPage(compatActivity, null, 7);
                            }
                        }
                        break;
                    }
                    case 2131231378: {
                        if (fragment.isAdded()) {
                            FragmentActivity activity = fragment.requireActivity();
                            androidx.appcompat.app.AppCompatActivity compatActivity = activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
                            if (compatActivity != null) {
                                compatActivity.startActivity(new Intent(compatActivity, CatalogPollsActivity.class));
                                compatActivity.overridePendingTransition(com.telvatix.elibrary.android.R.anim.anim_slide_in_right, com.telvatix.elibrary.android.R.anim.anim_slide_out_left);
                            }
                        }
                        break;
                    }
                    case 2131231379:
                        // Neither attachment nor host type is checked here. The fragment and its
                        // booking launcher go straight to launchRelatedFlow with false as the
                        // flag.
                        FragmentUtilsKt.launchRelatedFlow(fragment, false, fragment.getBookingLauncher());
                        break;
                    // Icon ids not listed above make the click do nothing.
                    default:
                        break;
                }
                break;
            }
        }

    }

}
