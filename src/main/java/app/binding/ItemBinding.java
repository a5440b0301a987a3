/*
 * Inflates R.layout.item and binds its cover image and two text views; inflate only adds the root
 * to the parent on request, and bind fails with the name of the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Video row of the home shelves: cover image, remaining-time text and duration text. */
public final class ItemBinding implements ViewBinding {
  @NonNull private final View rootView;
  /**
   * Bound to R.id.cover.
   */
  @NonNull public final ImageView imagesShi;
  @NonNull public final TextView dateText;
  @NonNull public final TextView titleText;

  private ItemBinding(@NonNull View rootView, @NonNull ImageView imagesShi,
      @NonNull TextView dateText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imagesShi = imagesShi;
    this.dateText = dateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // This overload never attaches the row to the parent.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View root) {
    // id always holds the id last looked up, so when a nested check fails and falls through, the
    // message below names that first missing view.
    int id = R.id.cover;
    ImageView imagesShi = ViewBindings.findChildViewById(root, id);
    if (imagesShi != null) {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(root, id);
      if (dateText != null) {
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
          return new ItemBinding(root, imagesShi, dateText, titleText);
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
