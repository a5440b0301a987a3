/*
 * Holds the views of the typed-confirmation dialog, which the caller looks up and passes in. In
 * this document, CloseClickListener uses the input field's window token to hide the keyboard.
 * ConfirmClickListener reads and trims the field's text. InputEditorActionListener turns the
 * keyboard's done action into confirm.performClick(), so the done key and the confirm button share
 * one path.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of the typed-confirmation dialog (R.layout.poll_buttons): title, message, the masked input
 * field and the cancel, confirm and close buttons.
 */
public final class PollButtonsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    public PollButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm,
            @NonNull ImageButton close, @NonNull EditText inputField, @NonNull LinearLayout layout,
            @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.close = close;
        this.inputField = inputField;
        this.layout = layout;
        this.message = message;
        this.title = title;
    }

    /**
     * The root is private and can only be reached through this getter.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
