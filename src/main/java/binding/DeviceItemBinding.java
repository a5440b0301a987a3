/*
 * Binds the three child views of the device_item layout for one device row. Each inflate overload
 * inflates the layout and hands the root to bind. bind finds the name text, status text and delete
 * button by id and wraps them with the LinearLayout root, and callers then read the public fields.
 * A layout lacking any of the three ids makes bind throw, so a caller never gets a partly filled
 * binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/device_item.xml: one active device row: its name, its status (this device / last access) and a remove button. */
public final class DeviceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView deleteButton;

    /**
     * Private, so bind is the only way to make one, and it passes in only views it has found.
     */
    private DeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView statusText, @NonNull ImageView deleteButton) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.statusText = statusText;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params; attaching is done by
        // hand on the next lines, and only when asked.
        View root = inflater.inflate(R.layout.device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static DeviceItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id = 0;
        missingId: {
            id = R.id.device_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.device_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.device_delete_button;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // The cast relies on the layout's root being a LinearLayout.
            return new DeviceItemBinding((LinearLayout) rootView, nameText, statusText, deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
