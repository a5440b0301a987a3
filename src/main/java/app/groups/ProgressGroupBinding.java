/*
 * Binds the reading-stats chart. bind finds seven child views by id in a fixed order, wraps each
 * through ProgressViewBinding.bind and passes them to the constructor as barOne to barSeven, so
 * bars[0] is the first day's bar. The root view is cast to LinearLayout and returned by getRoot.
 * The public constructor lets a caller assemble the same object from bindings it already holds.
 */
package app.groups;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.binding.ProgressViewBinding;

import com.telvatix.elibrary.android.R;

/**
 * The seven vertical bars of the reading-stats chart, one per day, in the order of the days of
 * readingTimePerDay.
 */
public final class ProgressGroupBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressViewBinding barOne;

    @NonNull
    public final ProgressViewBinding barTwo;

    @NonNull
    public final ProgressViewBinding barThree;

    @NonNull
    public final ProgressViewBinding barFour;

    @NonNull
    public final ProgressViewBinding barFive;

    @NonNull
    public final ProgressViewBinding barSix;

    @NonNull
    public final ProgressViewBinding barSeven;

    /**
     * Stores each argument unchanged and does not check that the bars sit inside rootView.
     */
    public ProgressGroupBinding(@NonNull LinearLayout rootView, @NonNull ProgressViewBinding barOne, @NonNull ProgressViewBinding barTwo, @NonNull ProgressViewBinding barThree, @NonNull ProgressViewBinding barFour, @NonNull ProgressViewBinding barFive, @NonNull ProgressViewBinding barSix, @NonNull ProgressViewBinding barSeven) {
        this.rootView = rootView;
        this.barOne = barOne;
        this.barTwo = barTwo;
        this.barThree = barThree;
        this.barFour = barFour;
        this.barFive = barFive;
        this.barSix = barSix;
        this.barSeven = barSeven;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds the seven bars in order; throws NullPointerException naming the first one missing. */
    @NonNull
    public static ProgressGroupBinding bind(@NonNull View rootView) {
        // Index i here becomes bars[i]: progress_bar_one gives barOne and progress_bar_seven gives
        // barSeven, so reordering this array reorders the days.
        int[] ids = {
            R.id.progress_bar_one, R.id.progress_bar_two, R.id.progress_bar_three, R.id.progress_bar_four,
            R.id.progress_bar_five, R.id.progress_bar_six, R.id.progress_bar_seven
        };
        ProgressViewBinding[] bars = new ProgressViewBinding[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View bar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ids[i]);
            if (bar == null) {
                String resourceName = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached only for a found view, so no bar after a missing one is ever bound.
            bars[i] = ProgressViewBinding.bind(bar);
        }
        // A root that is not a LinearLayout makes this cast throw ClassCastException, after all
        // seven bars have already been bound.
        return new ProgressGroupBinding((LinearLayout) rootView, bars[0], bars[1], bars[2], bars[3], bars[4], bars[5], bars[6]);
    }
}
