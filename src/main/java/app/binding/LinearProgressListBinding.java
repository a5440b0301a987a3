/*
 * Holds the ProgressBar, RecyclerView and nested ToolbarBinding of a LinearLayout-rooted screen;
 * its fields match FrameProgressListBinding one for one, and it differs only in the root type its
 * constructor accepts.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearProgressListBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding innerBinding;

  public LinearProgressListBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding innerBinding) {
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.innerBinding = innerBinding;
  }
}
