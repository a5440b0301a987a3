/*
 * Holds every view of the register form, reached either by a primary field or by one of several
 * alias fields that point at the same objects. bind searches the inflated tree for 26 required ids
 * and stops with an exception naming the first one it cannot find. It then passes the results by
 * position to the constructor. The constructor sets the aliases and then looks up nine further
 * views without any check. inflate inflates the layout and binds it in one step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the library register form (public_register), used by PublicRegisterActivity and
 * ClientListBottomSheet under their own names for the same views.
 */
public final class RegisterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView appLogo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView actionText;
    /**
     * Filled from reg_select_client, not reg_submit; reg_submit fills btnAction.
     */
    @NonNull
    public final Button registerButton;
    @NonNull
    public final ImageView clientLogo;
    @NonNull
    public final TextView displayNameText;
    @NonNull
    public final TextView clientNameText;
    @NonNull
    public final TextView domainText;
    @NonNull
    public final LinearLayout sectionPrimary;
    /**
     * Filled from reg_contact_input. contactInput and emailInput both name this view, so a watcher
     * or text set through any of the three names acts on the one field.
     */
    @NonNull
    public final EditText edtInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText surnameInput;
    @NonNull
    public final EditText staffIdInput;
    @NonNull
    public final TextView txtSwitchInputMode;
    /**
     * Filled from reg_terms_toggle, the id just before reg_terms in bind's list.
     */
    @NonNull
    public final ImageView passwordToggle;
    @NonNull
    public final TextView termsButton;
    @NonNull
    public final Button btnAction;
    @NonNull
    public final Button btnSecondaryAction;
    @NonNull
    public final LinearLayout sectionSecondary;
    @NonNull
    public final ImageView imgSsoPrimary;
    @NonNull
    public final ImageView imgSsoSecondary;
    @NonNull
    public final TextView emptyState;
    /**
     * The only id in bind's list without the reg_ prefix: R.id.container.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout loadingOverlay;
    /** The same view as appLogo. */
    @NonNull
    public final ImageView imgAppLogo;
    /** The same view as titleText. */
    @NonNull
    public final TextView txtTitle;
    /** The same view as actionText. */
    @NonNull
    public final TextView txtSubtitle;
    /** The same view as registerButton. */
    @NonNull
    public final Button btnSelectClient;
    /** The same view as registerButton. */
    @NonNull
    public final Button submitButton;
    /** The same view as clientLogo. */
    @NonNull
    public final ImageView imgClientLogo;
    /** The same view as displayNameText. */
    @NonNull
    public final TextView txtDisplayName;
    /** The same view as clientNameText. */
    @NonNull
    public final TextView txtClientName;
    /** The same view as domainText. */
    @NonNull
    public final TextView txtDomainHint;
    /** The same view as edtInput. */
    @NonNull
    public final EditText contactInput;
    /** The same view as edtInput. */
    @NonNull
    public final EditText emailInput;
    /** The same view as btnAction. */
    @NonNull
    public final Button confirmButton;
    /** The same view as container. */
    @NonNull
    public final FrameLayout clientListOverlay;
    /** The same view as loadingOverlay. */
    @NonNull
    public final FrameLayout loadingView;

    /**
     * Takes only the 27 primary views. Each alias below is assigned the same reference, so an
     * alias and its source can never point at different views.
     */
    public RegisterBinding(@NonNull FrameLayout root, @NonNull ImageButton closeButton, @NonNull ImageView appLogo, @NonNull TextView titleText, @NonNull TextView actionText, @NonNull Button registerButton, @NonNull ImageView clientLogo, @NonNull TextView displayNameText, @NonNull TextView clientNameText, @NonNull TextView domainText, @NonNull LinearLayout sectionPrimary, @NonNull EditText edtInput, @NonNull EditText phoneInput, @NonNull EditText nameInput, @NonNull EditText surnameInput, @NonNull EditText staffIdInput, @NonNull TextView txtSwitchInputMode, @NonNull ImageView passwordToggle, @NonNull TextView termsButton, @NonNull Button btnAction, @NonNull Button btnSecondaryAction, @NonNull LinearLayout sectionSecondary, @NonNull ImageView imgSsoPrimary, @NonNull ImageView imgSsoSecondary, @NonNull TextView emptyState, @NonNull FrameLayout container, @NonNull FrameLayout loadingOverlay) {
        this.root = root;
        this.closeButton = closeButton;
        this.appLogo = appLogo;
        this.titleText = titleText;
        this.actionText = actionText;
        this.registerButton = registerButton;
        this.clientLogo = clientLogo;
        this.displayNameText = displayNameText;
        this.clientNameText = clientNameText;
        this.domainText = domainText;
        this.sectionPrimary = sectionPrimary;
        this.edtInput = edtInput;
        this.phoneInput = phoneInput;
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
        this.staffIdInput = staffIdInput;
        this.txtSwitchInputMode = txtSwitchInputMode;
        this.passwordToggle = passwordToggle;
        this.termsButton = termsButton;
        this.btnAction = btnAction;
        this.btnSecondaryAction = btnSecondaryAction;
        this.sectionSecondary = sectionSecondary;
        this.imgSsoPrimary = imgSsoPrimary;
        this.imgSsoSecondary = imgSsoSecondary;
        this.emptyState = emptyState;
        this.container = container;
        this.loadingOverlay = loadingOverlay;
        // Two aliases can share one source: registerButton backs both btnSelectClient and
        // submitButton, and edtInput backs both contactInput and emailInput.
        this.imgAppLogo = appLogo;
        this.txtTitle = titleText;
        this.txtSubtitle = actionText;
        this.btnSelectClient = registerButton;
        this.submitButton = registerButton;
        this.imgClientLogo = clientLogo;
        this.txtDisplayName = displayNameText;
        this.txtClientName = clientNameText;
        this.txtDomainHint = domainText;
        this.contactInput = edtInput;
        this.emailInput = edtInput;
        this.confirmButton = btnAction;
        this.clientListOverlay = container;
        this.loadingView = loadingOverlay;
        // These nine use plain findViewById on root and are not checked. A layout without, say,
        // reg_otp_layout leaves otpLayout null instead of failing, so callers must test these
        // fields for null before use. The search here also covers root itself, while bind searches
        // only below it.
        this.otpLayout = root.findViewById(R.id.reg_otp_layout);
        this.staffLayout = root.findViewById(R.id.reg_staff_layout);
        this.staffTitle = root.findViewById(R.id.reg_staff_title);
        this.saveButton = root.findViewById(R.id.reg_save);
        this.cancelButton = root.findViewById(R.id.reg_cancel);
        this.backButton = root.findViewById(R.id.reg_back);
        this.retryLabel = root.findViewById(R.id.reg_retry_label);
        this.retryButton = root.findViewById(R.id.reg_retry);
        this.focusView = root.findViewById(R.id.reg_focus);
    }

    /** Views of the add-library step: OTP and staff-id sections, save/cancel/back, and the retry row. */
    public final View otpLayout;
    public final View staffLayout;
    public final TextView staffTitle;
    public final Button saveButton;
    public final Button cancelButton;
    public final Button backButton;
    public final TextView retryLabel;
    public final Button retryButton;
    /** Takes focus (for the message) after a failed add. */
    public final View focusView;

    /**
     * This satisfies ViewBinding, so the object can go wherever the library expects a binding. It
     * returns the outer FrameLayout that bind cast the view to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Always inflates without attaching. parent, when given, only supplies layout params for
        // the root, and the caller adds getRoot to a container itself if needed.
        return bind(inflater.inflate(R.layout.public_register, parent, false));
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View view) {
        // The order of ids is the order of the constructor's parameters after root: found[i] goes
        // to parameter i+1. Adding or moving an id means changing the cast list below at the same
        // position; for example, reg_submit at index 18 lands in btnAction.
        int[] ids = {R.id.reg_close, R.id.reg_app_logo, R.id.reg_title, R.id.reg_subtitle, R.id.reg_select_client, R.id.reg_client_logo, R.id.reg_display_name, R.id.reg_client_name, R.id.reg_domain_hint, R.id.reg_section_primary, R.id.reg_contact_input, R.id.reg_phone_input, R.id.reg_name_input, R.id.reg_surname_input, R.id.reg_staff_id_input, R.id.reg_switch_input_mode, R.id.reg_terms_toggle, R.id.reg_terms, R.id.reg_submit, R.id.reg_secondary_action, R.id.reg_section_sso, R.id.reg_sso_primary, R.id.reg_sso_secondary, R.id.reg_empty_state, R.id.container, R.id.reg_loading};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the children of view, so an id carried by the root itself
            // would not be found here.
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // Stops at the first missing id, so only that one is named even when several are
                // missing. getResourceName gives the full resource name for the message.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The casts are checked only at run time: an id whose view has a different class fails
        // here with ClassCastException, after all 26 lookups have succeeded.
        return new RegisterBinding((FrameLayout) view, (ImageButton) found[0], (ImageView) found[1], (TextView) found[2], (TextView) found[3], (Button) found[4], (ImageView) found[5], (TextView) found[6], (TextView) found[7], (TextView) found[8], (LinearLayout) found[9], (EditText) found[10], (EditText) found[11], (EditText) found[12], (EditText) found[13], (EditText) found[14], (TextView) found[15], (ImageView) found[16], (TextView) found[17], (Button) found[18], (Button) found[19], (LinearLayout) found[20], (ImageView) found[21], (ImageView) found[22], (TextView) found[23], (FrameLayout) found[24], (FrameLayout) found[25]);
    }
}
