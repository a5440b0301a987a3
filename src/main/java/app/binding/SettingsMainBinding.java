/*
 * Inflates the settings tab and resolves its twelve child views by id into final fields, keeping
 * the FrameLayout root private behind getRoot(). inflate(inflater) delegates with no parent. The
 * three-argument inflate inflates detached, attaches when asked and passes the root to bind. bind
 * checks the ids in a fixed order and either builds the binding from all of them or throws, naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/settings_main.xml: the settings tab: profile header (avatar, title, name, expiry, check-in logo), admin menu, dashboard, library and general menus, loading overlay. */
public final class SettingsMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerFirst;

    @NonNull
    public final RecyclerView recyclerSecond;

    /**
     * Declared, looked up and passed before recyclerThird, keeping the same order in the fields,
     * in bind and in the constructor.
     */
    @NonNull
    public final RecyclerView recyclerFourth;

    @NonNull
    public final RecyclerView recyclerThird;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Arguments are positional and recyclerFourth comes before recyclerThird. Passing the lists in
     * numeric order would silently swap the two fields, since both are RecyclerViews.
     */
    private SettingsMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout footerLayout, @NonNull ImageView avatarImage, @NonNull TextView titleText, @NonNull TextView userNameText, @NonNull TextView expiryText, @NonNull ImageView logoImage, @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond, @NonNull RecyclerView recyclerFourth, @NonNull RecyclerView recyclerThird, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.userNameText = userNameText;
        this.expiryText = expiryText;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.recyclerFourth = recyclerFourth;
        this.recyclerThird = recyclerThird;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is left to the explicit addView, so
        // the root is added at most once.
        View root = inflater.inflate(R.layout.settings_main, parent, false);
        // attachToParent true needs a non-null parent; null would throw NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static SettingsMainBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup; when the block is left by break, it holds the missing one.
        int id = 0;
        // Every lookup below follows one pattern: set id, search rootView's descendants, break on
        // null. Because checks run in order, if both avatar_image and loading_view are missing
        // only avatar_image is reported.
        missingId: {
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.user_name_text;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }
            id = R.id.expiry_text;
            TextView expiryText = ViewBindings.findChildViewById(rootView, id);
            if (expiryText == null) {
                break missingId;
            }
            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.recycler_first;
            RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFirst == null) {
                break missingId;
            }
            id = R.id.recycler_second;
            RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSecond == null) {
                break missingId;
            }
            id = R.id.recycler_fourth;
            RecyclerView recyclerFourth = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFourth == null) {
                break missingId;
            }
            id = R.id.recycler_third;
            RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThird == null) {
                break missingId;
            }
            id = R.id.loading_view;
            // The generic lookup does not check the type: a view with this id that is not a
            // ProgressBar fails with ClassCastException on this assignment.
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // rootView must be a FrameLayout or this cast throws ClassCastException.
            return new SettingsMainBinding((FrameLayout) rootView, footerLayout, avatarImage, titleText, userNameText, expiryText, logoImage, headerLayout, recyclerFirst, recyclerSecond, recyclerFourth, recyclerThird, loadingView);
        }
        // Reached only after a break, with id set to the first missing view; getResourceName turns
        // it into package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
