package app.banner;

import android.widget.ProgressBar;
import android.widget.SeekBar;

public final class ProgressAnimator {
    /**
     * This setProgress overload needs API level 24 or higher.
     */
    public static void setProgressAnimated(ProgressBar progressBar, int i) {
        progressBar.setProgress(i, true);
    }

    public static void setSeekProgressAnimated(SeekBar seekBar, int i) {
        seekBar.setProgress(i, true);
    }
}
