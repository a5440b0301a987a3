/*
 * Inflates R.layout.item_physical_copy and binds the three text views and five status icons of one
 * copy. The inflate method attaches the root to the parent only on request and then delegates to
 * bind. bind checks the eight ids in a fixed order inside a labelled block and returns the binding
 * as soon as all of them are found. Otherwise it throws with the name of the first id it could not
 * find. The class does not implement ViewBinding, and its constructor is public.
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
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of one physical copy of a title (R.layout.item_physical_copy): call number, item code and
 * location, and one status icon per state (being prepared, on shelf, borrowed, in queue, borrowed in
 * the library).
 */
public final class ItemLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView callNumberView;

    @NonNull
    public final TextView itemCodeView;

    @NonNull
    public final TextView locationView;

    @NonNull
    public final ImageView prepareIcon;

    @NonNull
    public final ImageView onShelfIcon;

    @NonNull
    public final ImageView borrowedIcon;

    @NonNull
    public final ImageView inQueueIcon;

    @NonNull
    public final ImageView borrowedInLibraryIcon;

    /**
     * Stores the views as given; the five icons share one type, so the argument order alone
     * decides which field gets which icon.
     */
    public ItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView callNumberView,
            @NonNull TextView itemCodeView,
            @NonNull TextView locationView,
            @NonNull ImageView prepareIcon,
            @NonNull ImageView onShelfIcon,
            @NonNull ImageView borrowedIcon,
            @NonNull ImageView inQueueIcon,
            @NonNull ImageView borrowedInLibraryIcon) {
        this.rootView = rootView;
        this.callNumberView = callNumberView;
        this.itemCodeView = itemCodeView;
        this.locationView = locationView;
        this.prepareIcon = prepareIcon;
        this.onShelfIcon = onShelfIcon;
        this.borrowedIcon = borrowedIcon;
        this.inQueueIcon = inQueueIcon;
        this.borrowedInLibraryIcon = borrowedInLibraryIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false in the call keeps the inflater from adding the view, which is then
        // done explicitly below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_physical_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    @NonNull
    public static ItemLayoutBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so at any break it holds the id just tried.
        int id;
        // Every break leaves this block and skips the return, which leads straight to the throw
        // below. For example, if copy_location is absent, the loop stops with id equal to
        // R.id.copy_location, and the message names that view.
        missingId: {
            id = R.id.copy_call_number;
            TextView callNumberView = ViewBindings.findChildViewById(rootView, id);
            if (callNumberView == null) {
                break missingId;
            }
            id = R.id.copy_item_code;
            TextView itemCodeView = ViewBindings.findChildViewById(rootView, id);
            if (itemCodeView == null) {
                break missingId;
            }
            id = R.id.copy_location;
            TextView locationView = ViewBindings.findChildViewById(rootView, id);
            if (locationView == null) {
                break missingId;
            }
            // The five icons are looked up in the same order as the constructor takes them.
            id = R.id.copy_prepare_icon;
            ImageView prepareIcon = ViewBindings.findChildViewById(rootView, id);
            if (prepareIcon == null) {
                break missingId;
            }
            id = R.id.copy_on_shelf_icon;
            ImageView onShelfIcon = ViewBindings.findChildViewById(rootView, id);
            if (onShelfIcon == null) {
                break missingId;
            }
            id = R.id.copy_borrowed_icon;
            ImageView borrowedIcon = ViewBindings.findChildViewById(rootView, id);
            if (borrowedIcon == null) {
                break missingId;
            }
            id = R.id.copy_in_queue_icon;
            ImageView inQueueIcon = ViewBindings.findChildViewById(rootView, id);
            if (inQueueIcon == null) {
                break missingId;
            }
            id = R.id.copy_borrowed_in_library_icon;
            ImageView borrowedInLibraryIcon = ViewBindings.findChildViewById(rootView, id);
            if (borrowedInLibraryIcon == null) {
                break missingId;
            }
            // Runs only when all eight views were found; the root must be a LinearLayout for the
            // cast.
            return new ItemLayoutBinding((LinearLayout) rootView, callNumberView, itemCodeView, locationView, prepareIcon, onShelfIcon, borrowedIcon, inQueueIcon, borrowedInLibraryIcon);
        }
        // Only reached through a break, with id set to the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
