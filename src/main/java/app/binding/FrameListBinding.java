/*
 * Gives callers the RecyclerView of a FrameLayout-rooted list through a field.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameListBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public FrameListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
