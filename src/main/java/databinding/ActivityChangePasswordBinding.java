/*
 * Keeps the new-password screen's views as final public fields, each set once in the constructor.
 * getRoot returns the FrameLayout, which is how the ViewBinding contract exposes the top view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the new-password screen (activity_change_password). ChangePasswordActivity looks them
 * up itself: the submit button, the show/hide toggle, the password field, the logo and the
 * progress bar.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ProgressBar progressBar;

    public ActivityChangePasswordBinding(@NonNull FrameLayout root, @NonNull Button button,
            @NonNull ImageButton imageButton, @NonNull EditText passwordInput, @NonNull ImageView logo,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.button = button;
        this.imageButton = imageButton;
        this.passwordInput = passwordInput;
        this.logo = logo;
        this.progressBar = progressBar;
    }

    /**
     * Returns the same stored root on every call.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
