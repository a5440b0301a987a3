/*
 * Carries a ProgressBar, a RecyclerView and a nested ToolbarBinding for a layout rooted in a
 * FrameLayout; the caller finds every view beforehand, and the toolbar's views are reached through
 * innerBinding.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameProgressListBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding innerBinding;

  public FrameProgressListBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding innerBinding) {
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.innerBinding = innerBinding;
  }
}
