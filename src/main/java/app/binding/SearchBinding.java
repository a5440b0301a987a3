/*
 * Inflates the search tab layout and resolves its child views by id into final fields, giving
 * callers typed access through one object. inflate always inflates detached, adds the root to the
 * parent only when asked, then hands it to bind. bind looks up each id in a fixed order and either
 * builds the instance or throws on the first id it cannot find. The root view is exposed twice, as
 * getRoot() and as layoutSearchRoot, and both are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/fragment_search_tab.xml: the search tab: toolbar, search box, popular keywords and the frame that holds the results. */
public final class SearchBinding implements ViewBinding {
    /**
     * Kept private so ViewBinding callers reach the root through getRoot(); layoutSearchRoot is a
     * public alias of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutSearchRoot;

    @NonNull
    public final LinearLayout layoutToolbar;

    @NonNull
    public final TextView textToolbarTitle;

    @NonNull
    public final ImageView imageProfile;

    @NonNull
    public final LinearLayout layoutSearchBox;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView buttonClear;

    @NonNull
    public final ImageView buttonOpenSearch;

    @NonNull
    public final ImageView buttonSearch;

    @NonNull
    public final TextView textKeywordTitle;

    @NonNull
    public final RecyclerView recyclerKeywords;

    @NonNull
    public final ImageView imageEmpty;

    /**
     * Private: instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutToolbar, @NonNull TextView textToolbarTitle, @NonNull ImageView imageProfile, @NonNull LinearLayout layoutSearchBox, @NonNull EditText editSearch, @NonNull ImageView buttonClear, @NonNull ImageView buttonOpenSearch, @NonNull ImageView buttonSearch, @NonNull TextView textKeywordTitle, @NonNull RecyclerView recyclerKeywords, @NonNull ImageView imageEmpty) {
        this.rootView = rootView;
        // No separate lookup: bind passes the root once and it fills both fields.
        this.layoutSearchRoot = rootView;
        this.layoutToolbar = layoutToolbar;
        this.textToolbarTitle = textToolbarTitle;
        this.imageProfile = imageProfile;
        this.layoutSearchBox = layoutSearchBox;
        this.editSearch = editSearch;
        this.buttonClear = buttonClear;
        this.buttonOpenSearch = buttonOpenSearch;
        this.buttonSearch = buttonSearch;
        this.textKeywordTitle = textKeywordTitle;
        this.recyclerKeywords = recyclerKeywords;
        this.imageEmpty = imageEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater take layout params from parent
        // without adding the view; adding is done explicitly below, so the view is added at most
        // once.
        View root = inflater.inflate(R.layout.fragment_search_tab, parent, false);
        // attachToParent true needs a non-null parent, since parent.addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so when a lookup fails and control breaks out of the
        // block, id still holds the id that failed.
        int id = 0;
        // Labeled block: break missingId jumps past the return to the throw below, and the block
        // can only be left by a break because it ends in a return.
        missingId: {
            id = R.id.layout_toolbar;
            // Each lookup searches rootView's descendants for the id. Checks run top to bottom, so
            // with two views missing the error names the earlier one, e.g. text_toolbar_title
            // before image_empty.
            LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            id = R.id.text_toolbar_title;
            TextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (textToolbarTitle == null) {
                break missingId;
            }
            id = R.id.image_profile;
            ImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
            if (imageProfile == null) {
                break missingId;
            }
            id = R.id.layout_search_box;
            LinearLayout layoutSearchBox = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchBox == null) {
                break missingId;
            }
            id = R.id.edit_search;
            EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }
            id = R.id.button_clear;
            ImageView buttonClear = ViewBindings.findChildViewById(rootView, id);
            if (buttonClear == null) {
                break missingId;
            }
            id = R.id.button_open_search;
            ImageView buttonOpenSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenSearch == null) {
                break missingId;
            }
            id = R.id.button_search;
            ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }
            id = R.id.text_keyword_title;
            TextView textKeywordTitle = ViewBindings.findChildViewById(rootView, id);
            if (textKeywordTitle == null) {
                break missingId;
            }
            id = R.id.recycler_keywords;
            RecyclerView recyclerKeywords = ViewBindings.findChildViewById(rootView, id);
            if (recyclerKeywords == null) {
                break missingId;
            }
            id = R.id.image_empty;
            ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imageEmpty == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here even when every child was found.
            return new SearchBinding((ConstraintLayout) rootView, layoutToolbar, textToolbarTitle, imageProfile, layoutSearchBox, editSearch, buttonClear, buttonOpenSearch, buttonSearch, textKeywordTitle, recyclerKeywords, imageEmpty);
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
