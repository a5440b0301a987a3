/*
 * Binds the dialog that lists devices: a title TextView and a RecyclerView under a LinearLayout
 * root. inflate inflates fragment_device_dialog_list and hands the tree to bind. bind resolves
 * both children by id and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the signed-in devices dialog (fragment_device_dialog_list). */
public final class DeviceDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final RecyclerView deviceList;

    public DeviceDialogBinding(@NonNull LinearLayout root, @NonNull TextView dialogTitle, @NonNull RecyclerView deviceList) {
        this.root = root;
        this.dialogTitle = dialogTitle;
        this.deviceList = deviceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; the view is attached afterwards if
        // asked, and binding happens after that.
        View view = inflater.inflate(R.layout.fragment_device_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DeviceDialogBinding bind(@NonNull View view) {
        // Each id's position must match the cast at the same index in the constructor call below:
        // index 0 is the title TextView, index 1 the RecyclerView.
        int[] ids = {R.id.device_dialog_title, R.id.device_list};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The checks run in array order, so if both views are missing the message names
            // device_dialog_title.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new DeviceDialogBinding((LinearLayout) view, (TextView) found[0], (RecyclerView) found[1]);
    }
}
