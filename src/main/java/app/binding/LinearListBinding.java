/*
 * Keeps the RecyclerView and nested ToolbarBinding of a LinearLayout-rooted screen, the same pair
 * as the progress variants but without a ProgressBar.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearListBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding innerBinding;

  public LinearListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding innerBinding) {
    this.recyclerView = recyclerView;
    this.innerBinding = innerBinding;
  }
}
