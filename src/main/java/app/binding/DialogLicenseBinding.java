/*
 * Binds a licence dialog from a view that is already inflated: three buttons, plus a TextView held
 * in the field h. No inflate method is offered, so a caller inflates the layout itself and passes
 * its root to bind. bind checks each child in turn and then builds the binding; the public
 * constructor does no checking of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvatix.elibrary.android.R;

/**
 * Binding of the licence dialog: three buttons and its message text.
 */
public final class DialogLicenseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final Button doneSecondaryButton;

    @NonNull
    public final Button doneTertiaryButton;

    @NonNull
    public final TextView h;

    /**
     * Arguments are stored exactly as given; only bind guarantees that each one was actually
     * found.
     */
    public DialogLicenseBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton, @NonNull Button doneSecondaryButton, @NonNull Button doneTertiaryButton, @NonNull TextView h) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.doneSecondaryButton = doneSecondaryButton;
        this.doneTertiaryButton = doneTertiaryButton;
        this.h = h;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Finds each view by id; a missing one fails with its resource name. */
    @NonNull
    public static DialogLicenseBinding bind(@NonNull View view) {
        // findViewById also matches the root view itself, so an id placed on the root would
        // satisfy this lookup.
        Button doneButton = view.findViewById(R.id.done_button);
        if (doneButton == null) {
            // Each view is checked right after its lookup, so the lookups after a failing one are
            // never run.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.done_button));
        }
        Button doneSecondaryButton = view.findViewById(R.id.done_secondary_button);
        if (doneSecondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.done_secondary_button));
        }
        Button doneTertiaryButton = view.findViewById(R.id.done_tertiary_button);
        if (doneTertiaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.done_tertiary_button));
        }
        TextView h = view.findViewById(R.id.h);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.h));
        }
        // The root cast is the last step; a root of any other type throws ClassCastException even
        // after all four children were found.
        return new DialogLicenseBinding((LinearLayout) view, doneButton, doneSecondaryButton, doneTertiaryButton, h);
    }
}
