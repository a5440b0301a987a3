/*
 * Holds the root LinearLayout and the icon, title, subtitle and detail views of a list item. The
 * constructor only stores them and does no inflation or lookup itself.
 */
package app.ui.bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemBinding {
  public final ImageView icon;

  public final LinearLayout root;

  public final TextView subtitle;

  public final TextView detail;

  public final TextView title;

  public ListItemBinding(LinearLayout root, ImageView icon, TextView title, TextView subtitle, TextView detail) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
  }

}
