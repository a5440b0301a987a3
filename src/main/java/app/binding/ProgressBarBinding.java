package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Pairs the progress bar with the nested ToolbarBinding of an included toolbar. Both are set only
 * here.
 */
public final class ProgressBarBinding {
    public final ProgressBar progressBar;

    public final ToolbarBinding toolbarBinding;

    public ProgressBarBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbarBinding) {
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }
}
