/*
 * Binds the item_goal_preset row: inflate creates the view and hands it to bind, which finds the
 * arrow image, content layout and label by id and wraps them with the root in a holder. getRoot
 * returns that root so callers can place or reuse the row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvatix.elibrary.android.R;

public final class ItemGoalPresetBinding {
    public final LinearLayout rootLayout;

    public final ImageView arrowImage;

    public final LinearLayout contentLayout;

    public final TextView labelText;

    public ItemGoalPresetBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView arrowImage, @NonNull LinearLayout contentLayout, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemGoalPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the parent, which may be null here, only lends layout
        // parameters; attaching happens separately below.
        View root = inflater.inflate(R.layout.item_goal_preset, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already in the parent before bind runs, so if a child is missing the
        // exception leaves it attached.
        return bind(root);
    }

    /** Looks the three children up by id and throws NullPointerException naming the first one missing. */
    @NonNull
    public static ItemGoalPresetBinding bind(@NonNull View rootView) {
        int id = R.id.goal_preset_arrow;
        ImageView arrowImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (arrowImage != null) {
            id = R.id.goal_preset_content;
            LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.goal_preset_label;
                TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    // The root must be a LinearLayout; otherwise this cast throws
                    // ClassCastException.
                    return new ItemGoalPresetBinding((LinearLayout) rootView, arrowImage, contentLayout, labelText);
                }
            }
        }
        // id still holds the last id tried; for example, a missing label leaves
        // R.id.goal_preset_label in it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
