/*
 * Holds a list screen made of a RecyclerView, an empty-state text and one action button under a
 * LinearLayout root. All four views come from the caller in the order root, button, list, text,
 * and stay fixed in final fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingsListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  public SettingsListBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull RecyclerView list, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.list = list;
    this.emptyText = emptyText;
  }
}
