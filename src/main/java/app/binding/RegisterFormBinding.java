/*
 * Holds the register screen's search-form views, plus four alias fields that name views already
 * held under other names. It has no lookup of its own. The constructor receives the views, stores
 * them, and points the four aliases at the same objects.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Views of the client search form of the register screen (register_form), bound by RegisterFragment. */
public final class RegisterFormBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final ImageButton confirmButton;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final RadioGroup filterGroup;
    /**
     * radioSecond comes before radioFirst among the constructor's parameters, and callers passing
     * them by position must keep that order.
     */
    @NonNull
    public final RadioButton radioSecond;
    @NonNull
    public final RadioButton radioFirst;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final TextView titleText;
    /** The same view as searchEditText. */
    @NonNull
    public final EditText input;
    /** The same view as titleText. */
    @NonNull
    public final TextView hintText;
    /** The same view as actionButton. */
    @NonNull
    public final ImageButton clearIcon;
    /** The same view as filterGroup. */
    @NonNull
    public final RadioGroup toggleGroup;

    /**
     * The aliases are the same objects, so state set through one name shows through the other. For
     * example, setText on hintText changes titleText, and a listener set on clearIcon is the
     * listener of actionButton.
     */
    public RegisterFormBinding(@NonNull FrameLayout root, @NonNull ImageButton actionButton, @NonNull ImageButton clearButton, @NonNull ImageButton confirmButton, @NonNull EditText searchEditText, @NonNull FrameLayout frameContainer, @NonNull ViewPager2 pager, @NonNull RadioGroup filterGroup, @NonNull RadioButton radioSecond, @NonNull RadioButton radioFirst, @NonNull ConstraintLayout constraintContainer, @NonNull TextView titleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
        this.searchEditText = searchEditText;
        this.frameContainer = frameContainer;
        this.pager = pager;
        this.filterGroup = filterGroup;
        this.radioSecond = radioSecond;
        this.radioFirst = radioFirst;
        this.constraintContainer = constraintContainer;
        this.titleText = titleText;
        this.input = searchEditText;
        this.hintText = titleText;
        // clearIcon aliases actionButton, not clearButton; the two ImageButtons are separate
        // views.
        this.clearIcon = actionButton;
        this.toggleGroup = filterGroup;
    }

    /**
     * Returns the outer FrameLayout, which ViewBinding users treat as the root of this form.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
