/*
 * Inflates the kiosk content list screen and keeps its root and title text. The fragment container
 * is checked for but not stored, so callers reach it by its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the kiosk content list screen (R.layout.activity_kiosk_content_list): the title and
 * the container the content fragment goes into.
 */
public final class KioskContentListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    public KioskContentListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskContentListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no parent-derived LayoutParams; it suits being set
        // whole as a content view through getRoot.
        View root = inflater.inflate(R.layout.activity_kiosk_content_list, null, false);
        int id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(root, id);
        // id is reassigned inside the condition only when the title was found (|| short-circuits),
        // so the message names title_view if that is missing, otherwise
        // content_fragment_container.
        if (titleView == null || ViewBindings.findChildViewById(root, id = R.id.content_fragment_container) == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new KioskContentListBinding((LinearLayout) root, titleView);
    }
}
