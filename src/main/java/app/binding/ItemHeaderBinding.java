/*
 * Holds a row made of an icon and a title under a LinearLayout root.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemHeaderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes the icon first and the root second, unlike the field order, so calls
   * must follow this parameter list.
   */
  public ItemHeaderBinding(@NonNull ImageView icon, @NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }
}
