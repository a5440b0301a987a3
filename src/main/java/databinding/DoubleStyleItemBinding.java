/*
 * Wraps the inflated layout of one ranked book in the overview's two-row style and exposes its
 * eight child views as typed fields. Both inflate overloads funnel into bind. bind resolves the
 * children in a fixed order: rank, cover, tag, title, author, count label and value, then the
 * button. It returns the holder only when all eight exist. As a ViewBinding, the holder can be
 * passed to code that needs only getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/item_client_overview_double_style_item.xml: one ranked book in the overview's two-row style: rank, cover with file tag, title, author, count and rent button. */
public final class DoubleStyleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView index;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView tag;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final TextView countValue;

    @NonNull
    public final Button button;

    private DoubleStyleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView index, @NonNull ImageView cover, @NonNull ImageView tag, @NonNull TextView title, @NonNull TextView author, @NonNull TextView countLabel, @NonNull TextView countValue, @NonNull Button button) {
        this.rootView = rootView;
        this.index = index;
        this.cover = cover;
        this.tag = tag;
        this.title = title;
        this.author = author;
        this.countLabel = countLabel;
        this.countValue = countValue;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoubleStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no LayoutParams for the root; whatever container
        // later adds the view supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoubleStyleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build matching LayoutParams, and
        // attaching is refused here, so the view is added at most once, below.
        View root = inflater.inflate(R.layout.item_client_overview_double_style_item, parent, false);
        // attachToParent true requires a non-null parent, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static DoubleStyleItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the failure path after the block can name it; the
        // first statement in the block overwrites the 0 before any break.
        int id = 0;
        missingId: {
            id = R.id.index_text;
            TextView index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.tag_image;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }
            id = R.id.count_label;
            TextView countLabel = ViewBindings.findChildViewById(rootView, id);
            if (countLabel == null) {
                break missingId;
            }
            id = R.id.count_value;
            TextView countValue = ViewBindings.findChildViewById(rootView, id);
            if (countValue == null) {
                break missingId;
            }
            id = R.id.action_button;
            // The button is looked up last, so a layout missing both it and the title reports the
            // title.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed; the root must be a LinearLayout for
            // this cast.
            return new DoubleStyleItemBinding((LinearLayout) rootView, index, cover, tag, title, author, countLabel, countValue, button);
        }
        // Java allows a local with the same name as the block label because labels and variables
        // are separate namespaces; the message ends in the entry name, e.g. id/count_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
