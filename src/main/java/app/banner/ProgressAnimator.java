/*
 * Static helpers that set a progress bar or seek bar value with the platform's animate flag on, so
 * the bar moves to the new value instead of jumping.
 */
package app.banner;

import android.widget.ProgressBar;
import android.widget.SeekBar;

public final class ProgressAnimator {
    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress, true);
    }

    public static void setSeekProgressAnimated(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress, true);
    }
}
