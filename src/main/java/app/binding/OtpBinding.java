/*
 * Binds the one-time-password screen: inflate builds activity_otp, and bind finds its twelve child
 * views by id and throws NullPointerException for the first one that is absent. The constructor
 * then stores the views. Each of the six code EditTexts is exposed twice, under a textViewOTP name
 * and a digit name, so callers may use either.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the one-time-password screen (activity_otp). */
public final class OtpBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView imageViewLogo;
    @NonNull
    public final TextView textViewReference;
    @NonNull
    public final EditText textViewOTP1;
    @NonNull
    public final EditText textViewOTP2;
    @NonNull
    public final EditText textViewOTP3;
    @NonNull
    public final EditText textViewOTP4;
    @NonNull
    public final EditText textViewOTP5;
    @NonNull
    public final EditText textViewOTP6;
    @NonNull
    public final TextView textViewResendOTP;
    @NonNull
    public final Button buttonConfirm;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout loadingView;
    /** The same view as textViewOTP1. */
    @NonNull
    public final EditText digit1;
    /** The same view as textViewOTP2. */
    @NonNull
    public final EditText digit2;
    /** The same view as textViewOTP3. */
    @NonNull
    public final EditText digit3;
    /** The same view as textViewOTP4. */
    @NonNull
    public final EditText digit4;
    /** The same view as textViewOTP5. */
    @NonNull
    public final EditText digit5;
    /** The same view as textViewOTP6. */
    @NonNull
    public final EditText digit6;

    /**
     * Takes thirteen views; the digit fields have no parameters of their own and are filled from
     * the textViewOTP arguments below.
     */
    public OtpBinding(@NonNull FrameLayout root, @NonNull ImageView imageViewLogo, @NonNull TextView textViewReference, @NonNull EditText textViewOTP1, @NonNull EditText textViewOTP2, @NonNull EditText textViewOTP3, @NonNull EditText textViewOTP4, @NonNull EditText textViewOTP5, @NonNull EditText textViewOTP6, @NonNull TextView textViewResendOTP, @NonNull Button buttonConfirm, @NonNull ProgressBar progressBar, @NonNull FrameLayout loadingView) {
        this.root = root;
        this.imageViewLogo = imageViewLogo;
        this.textViewReference = textViewReference;
        this.textViewOTP1 = textViewOTP1;
        this.textViewOTP2 = textViewOTP2;
        this.textViewOTP3 = textViewOTP3;
        this.textViewOTP4 = textViewOTP4;
        this.textViewOTP5 = textViewOTP5;
        this.textViewOTP6 = textViewOTP6;
        this.textViewResendOTP = textViewResendOTP;
        this.buttonConfirm = buttonConfirm;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
        // Aliasing, not copying: digit1 and textViewOTP1 are the same reference, so text or
        // listeners set through one are seen through the other.
        this.digit1 = textViewOTP1;
        this.digit2 = textViewOTP2;
        this.digit3 = textViewOTP3;
        this.digit4 = textViewOTP4;
        this.digit5 = textViewOTP5;
        this.digit6 = textViewOTP6;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done below, so the returned binding
        // always wraps the inflated root.
        View view = inflater.inflate(R.layout.activity_otp, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OtpBinding bind(@NonNull View view) {
        // Index order fixes the mapping to constructor arguments: found[2] to found[7] become the
        // six code fields, found[9] the confirm button and found[11] the loading view.
        int[] ids = {R.id.imageViewLogo, R.id.textViewReference, R.id.textViewOTP1, R.id.textViewOTP2, R.id.textViewOTP3, R.id.textViewOTP4, R.id.textViewOTP5, R.id.textViewOTP6, R.id.textViewResendOTP, R.id.otp_confirm, R.id.otp_progress, R.id.otp_loading};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Stops at the first missing id; later ids are not checked.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a FrameLayout and each view must match its cast, or ClassCastException
        // is thrown, even though every id was found.
        return new OtpBinding((FrameLayout) view, (ImageView) found[0], (TextView) found[1], (EditText) found[2], (EditText) found[3], (EditText) found[4], (EditText) found[5], (EditText) found[6], (EditText) found[7], (TextView) found[8], (Button) found[9], (ProgressBar) found[10], (FrameLayout) found[11]);
    }
}
