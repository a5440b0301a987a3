/*
 * Inflates the settings sheet and resolves its one required child, sheetContent, exposing the
 * FrameLayout root through getRoot(). All three inflate overloads end in the three-argument one,
 * which inflates detached, optionally attaches, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/settings_sheet.xml: the settings sheet; its content is hidden while the check-in success sheet shows. */
public final class SettingsLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout sheetContent;

    private SettingsLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sheetContent) {
        this.rootView = rootView;
        this.sheetContent = sheetContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from a parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.settings_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Inflates without attaching: the caller adds the root where it belongs. */
    @NonNull
    public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static SettingsLayoutBinding bind(@NonNull View rootView) {
        // Set before the lookup so the failure path can name it.
        int id = 0;
        missingId: {
            id = R.id.sheet_content;
            // Searched among rootView's descendants; a missing sheet_content breaks to the throw
            // below.
            LinearLayout sheetContent = ViewBindings.findChildViewById(rootView, id);
            if (sheetContent == null) {
                break missingId;
            }
            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new SettingsLayoutBinding((FrameLayout) rootView, sheetContent);
        }
        // The resource name, package:type/name, identifies the missing view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
