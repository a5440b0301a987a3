/*
 * Inflates R.layout.activity_information and binds its views into final fields for the member's
 * information page. The inflate method builds the view tree without attaching it, adds it to the
 * parent only on request, and then hands the root to bind. The bind method looks up fourteen ids
 * from one array and fails on the first missing one. It then builds the nested Form from the form
 * views before it constructs the outer binding. The fields are set once in the private
 * constructors and are never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/**
 * View binding for layout/activity_information.xml: the member's information page, a header with
 * back and save buttons over the profile form.
 */
public final class InformationBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to information_header (views[0]), not to the page root.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Form form;

    /** Shown while a request of this page runs. */
    @NonNull
    public final ProgressBar loadingView;

    /** The profile form: the member's fields and the two delete actions. */
    public static final class Form {
        @NonNull
        public final EditText nameField;
        @NonNull
        public final EditText surnameField;
        @NonNull
        public final EditText phoneField;
        @NonNull
        public final EditText emailField;
        @NonNull
        public final EditText staffIdField;
        @NonNull
        public final EditText urlField;
        @NonNull
        public final LinearLayout phoneLayout;
        /**
         * Bound to information_delete_device.
         */
        @NonNull
        public final TextView firstAction;
        /**
         * Bound to information_delete_account.
         */
        @NonNull
        public final TextView secondAction;
        /** Opens the e-mail login (change of e-mail) page. */
        @NonNull
        public final TextView emailLogin;

        /**
         * Package-private, so only bind in this package builds a Form; the argument order follows
         * the ids array positions 3 to 11 and then 13.
         */
        Form(EditText nameField, EditText surnameField, EditText phoneField, EditText emailField, EditText staffIdField,
                EditText urlField, LinearLayout phoneLayout, TextView firstAction, TextView secondAction, TextView emailLogin) {
            this.nameField = nameField;
            this.surnameField = surnameField;
            this.phoneField = phoneField;
            this.emailField = emailField;
            this.staffIdField = staffIdField;
            this.urlField = urlField;
            this.phoneLayout = phoneLayout;
            this.firstAction = firstAction;
            this.secondAction = secondAction;
            this.emailLogin = emailLogin;
        }
    }

    private InformationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView backButton,
            @NonNull Button saveButton, @NonNull Form form, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.container = container;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.form = form;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static InformationBinding bind(@NonNull View rootView) {
        // The position of each id in this array is its index in views, and the casts below rely on
        // it: for example 12 is the progress bar and 13 is the e-mail login text. Inserting an id
        // shifts every later index.
        int[] ids = {R.id.information_header, R.id.information_back_button, R.id.information_save_button,
                R.id.information_name_field, R.id.information_surname_field, R.id.information_phone_field,
                R.id.information_email_field, R.id.information_staff_id_field, R.id.information_url_field,
                R.id.information_phone_layout, R.id.information_delete_device, R.id.information_delete_account,
                R.id.information_loading, R.id.information_email_login};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the qualified package:type/name form, so the message names
                // the exact missing view.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A layout view of another type than the cast here ends in ClassCastException, not in the
        // missing-view message.
        Form form = new Form((EditText) views[3], (EditText) views[4], (EditText) views[5], (EditText) views[6],
                (EditText) views[7], (EditText) views[8], (LinearLayout) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[13]);
        // The root itself must be a LinearLayout, or this cast throws.
        return new InformationBinding((LinearLayout) rootView, (LinearLayout) views[0], (ImageView) views[1], (Button) views[2], form, (ProgressBar) views[12]);
    }
}
