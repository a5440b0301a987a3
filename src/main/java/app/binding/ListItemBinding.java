/*
 * Inflates a list row layout and binds its icon and label. It fails at once with a
 * NullPointerException if the layout lacks any of its three required children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewFinder;

public final class ListItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public ListItemBinding(@NonNull ImageView icon, @NonNull LinearLayout rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * The row is inflated against the parent for layout parameters but not attached (attachToRoot is
   * false), so the caller must add it. A null parent gives no parent layout parameters.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(2131558725, parent, false);
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, leaving id set to the id
    // just tried for the error message below.
    missingId: {
      id = 2131362499;
      // The frame only has to exist and is not handed to the binding, but inflation still fails
      // without it.
      if ((FrameLayout) ViewFinder.findChildViewById(id, root) == null) {
        break missingId;
      }

      id = 2131362626;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(id, root);
      if (icon == null) {
        break missingId;
      }

      id = 2131363760;
      TextView label = (TextView) ViewFinder.findChildViewById(id, root);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemBinding(icon, (LinearLayout) root, label);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
