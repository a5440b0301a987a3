/*
 * Wraps one day's row of the reading-statistics week and checks that all four children exist
 * before handing them out. bind walks the ids in a fixed order, remembering the last id it tried.
 * It either builds the binding on the root LinearLayout or throws for the first id it could not
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * One day of the reading-statistics week (included seven times by ItemGroupBinding): the day's
 * date, its reading time, its progress bar and its percentage.
 */
public final class DayProgressBinding {
    public final LinearLayout rootView;

    public final TextView date;

    public final TextView time;

    public final ProgressBar progressBar;

    public final TextView percent;

    public DayProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull TextView time, @NonNull ProgressBar progressBar, @NonNull TextView percent) {
        this.rootView = rootView;
        this.date = date;
        this.time = time;
        this.progressBar = progressBar;
        this.percent = percent;
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static DayProgressBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so on failure it names the first missing view;
        // e.g. with date and time found but no progress bar, id is R.id.day_progress_bar when
        // control reaches the throw.
        int id = R.id.day_date;
        TextView date = ViewBindings.findChildViewById(rootView, id);
        if (date != null) {
            id = R.id.day_time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time != null) {
                id = R.id.day_progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.day_percent;
                    TextView percent = ViewBindings.findChildViewById(rootView, id);
                    if (percent != null) {
                        // The root is cast only after all four lookups succeed; a root that is not
                        // a LinearLayout then throws ClassCastException.
                        return new DayProgressBinding((LinearLayout) rootView, date, time, progressBar, percent);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
