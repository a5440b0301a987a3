/*
 * Binds one library row rooted in a FrameLayout. inflate builds item_client_register detached,
 * adds it to the parent only when asked, and calls bind. bind finds the six children from a table
 * of ids, and the constructor keeps them as final fields. The order of that table decides which
 * missing view is reported first and which cast each found view receives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one library row (R.layout.item_client_register): logo, display and client names, status
 * line, and the delete button inside itemLayout that the register list shows in delete mode.
 */
public final class ClientItemBinding {
    /**
     * Private, and reached only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView displayName;

    @NonNull
    public final TextView clientName;

    @NonNull
    public final TextView status;

    @NonNull
    public final ImageButton deleteButton;

    public ClientItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemLayout,
            @NonNull ImageView logo, @NonNull TextView displayName, @NonNull TextView clientName,
            @NonNull TextView status, @NonNull ImageButton deleteButton) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.logo = logo;
        this.displayName = displayName;
        this.clientName = clientName;
        this.status = status;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ClientItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_client_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static ClientItemBinding bind(@NonNull View rootView) {
        // Each id's position must match the index used in the casts below: index 0 is the item
        // layout and index 5 the delete button. Reordering the ids without the casts gives a
        // ClassCastException or puts views in the wrong fields.
        int[] ids = {R.id.client_item_layout, R.id.client_item_logo, R.id.client_item_display_name,
                R.id.client_item_client_name, R.id.client_item_status, R.id.client_item_delete};
        View[] found = new View[ids.length];
        // Throws at the first null, so if both the status and delete views are absent, only the
        // status id is reported.
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Every slot is non-null here, because the loop would have thrown otherwise; the root cast
        // requires a FrameLayout.
        return new ClientItemBinding((FrameLayout) rootView, (LinearLayout) found[0], (ImageView) found[1],
                (TextView) found[2], (TextView) found[3], (TextView) found[4], (ImageButton) found[5]);
    }
}
