/*
 * Holds the ProgressBar, RecyclerView and nested ToolbarBinding of a FrameLayout-rooted screen;
 * the ToolbarBinding is kept whole, so toolbar views are reached through innerBinding rather than
 * through fields of this class.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameProgressAltBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding innerBinding;

  public FrameProgressAltBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding innerBinding) {
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.innerBinding = innerBinding;
  }
}
