/*
 * Holds a LinearLayout, a Button, a RecyclerView and a TextView in final fields so callers reach
 * them without lookups; it finds no views itself, so the caller must supply each one.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonListBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  public ButtonListBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.linearLayout = linearLayout;
    this.button = button;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }
}
