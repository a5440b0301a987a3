/*
 * Holds the views of a FrameLayout-rooted sheet. Unlike the layout bindings here, it has no
 * inflate or bind, so the caller finds every view and passes fourteen of them to the constructor.
 * Four extra fields are aliases assigned from those parameters rather than looked up, so code can
 * use either name for the same view, and a change made through one name shows through the other.
 * Apart from getRoot, the class has no behaviour; it is a holder of public final fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Views of the switch-library sheet (bottom_sheet_register), bound by SwitchProfileBottomSheet. */
public final class BottomSheetRegisterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageButton tintedButton;
    @NonNull
    public final ImageButton optionButton;
    @NonNull
    public final ImageButton infoButton;
    @NonNull
    public final Button accountButton;
    @NonNull
    public final ImageButton iconButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ProgressBar progressBar;
    /** The same view as progressBar. */
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ToggleButton toggleButton;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView title;
    /** The same view as searchInput. */
    @NonNull
    public final EditText emailField;
    /** The same view as tintedButton. */
    @NonNull
    public final ImageButton clearButton;
    /** The same view as title. */
    @NonNull
    public final TextView hintIcon;

    public BottomSheetRegisterBinding(@NonNull FrameLayout root, @NonNull Button actionButton, @NonNull ImageButton tintedButton, @NonNull ImageButton optionButton, @NonNull ImageButton infoButton, @NonNull Button accountButton, @NonNull ImageButton iconButton, @NonNull EditText searchInput, @NonNull ViewPager2 pager, @NonNull ProgressBar progressBar, @NonNull RadioGroup radioGroup, @NonNull ToggleButton toggleButton, @NonNull ConstraintLayout layout, @NonNull TextView title) {
        this.root = root;
        this.actionButton = actionButton;
        this.tintedButton = tintedButton;
        this.optionButton = optionButton;
        this.infoButton = infoButton;
        this.accountButton = accountButton;
        this.iconButton = iconButton;
        this.searchInput = searchInput;
        this.pager = pager;
        this.progressBar = progressBar;
        // loadingView and the three aliases below hold no view of their own; each refers to the
        // same object as the named parameter.
        this.loadingView = progressBar;
        this.radioGroup = radioGroup;
        this.toggleButton = toggleButton;
        this.layout = layout;
        this.title = title;
        this.emailField = searchInput;
        this.clearButton = tintedButton;
        this.hintIcon = title;
    }

    /**
     * Returns the sheet's FrameLayout root, as the ViewBinding interface requires.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
