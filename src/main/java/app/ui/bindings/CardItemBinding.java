/*
 * Inflates a card item layout and binds its root LinearLayout, icon ImageView and label TextView,
 * throwing if either child is missing.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
  public final ImageView icon;

  public final TextView label;

  public final LinearLayout root;

  public CardItemBinding(ImageView icon, LinearLayout root, TextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // attachToRoot is false, so the parent only supplies layout params and the caller adds the
    // view.
    View view = layoutInflater.inflate(2131558885, viewGroup, false);
    // i holds the id being looked up, updated before each lookup, so the exception names the exact
    // missing view.
    int i = 2131362646;
    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131362646);
    if (imageView != null) {
      i = 2131363634;
      TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131363634);
      if (textView != null)
        return new CardItemBinding(imageView, (LinearLayout)view, textView);
    }

    // Reached when either child is null. The root is cast to LinearLayout on success.
    throw (NullPointerException)(new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i))));
  }
}
