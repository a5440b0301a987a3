package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvatix.elibrary.android.R;

/**
 * One day's row of the reading-stats sheet: the day of the month, a horizontal bar for the share
 * of reading time, the time read and the percent.
 */
public final class DayProgressBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView percent;

    public DayProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull ProgressBar progressBar, @NonNull TextView time, @NonNull TextView percent) {
        this.rootView = rootView;
        this.date = date;
        this.progressBar = progressBar;
        this.time = time;
        this.percent = percent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks the four children up by id and throws NullPointerException naming the first one missing. */
    @NonNull
    public static DayProgressBinding bind(@NonNull View rootView) {
        int id = R.id.day_progress_date;
        TextView date = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (date != null) {
            id = R.id.day_progress_bar;
            ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.day_progress_time;
                TextView time = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (time != null) {
                    id = R.id.day_progress_percent;
                    TextView percent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (percent != null) {
                        return new DayProgressBinding((LinearLayout) rootView, date, progressBar, time, percent);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
