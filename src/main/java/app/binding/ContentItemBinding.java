/*
 * Binds one row of the home bookshelf: a cover stack with an overlay, a colour bar, title, author,
 * a status label and panel, a date and a late badge. Both inflate overloads end in the private
 * constructor, which reads every child by id from the root, so callers reach the views through
 * public final fields and getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.telvatix.elibrary.android.R;

/** Borrowed printed book or equipment row (layout content_item) of the home bookshelf. */
public final class ContentItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout coverPanel;
  @NonNull public final ImageView coverImage;
  @NonNull public final FrameLayout overlay;
  @NonNull public final LinearLayout detailsPanel;
  @NonNull public final View colorBar;
  @NonNull public final TextView titleText;
  @NonNull public final TextView authorText;
  @NonNull public final TextView statusLabel;
  @NonNull public final LinearLayout statusPanel;
  @NonNull public final TextView dateText;
  @NonNull public final TextView lateBadge;

  /**
   * Private, so inflate is the only way in; each field is findViewById on the root with no
   * presence check, and the row layout has to hold all eleven ids.
   */
  private ContentItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.coverPanel = rootView.findViewById(R.id.content_item_cover_panel);
    this.coverImage = rootView.findViewById(R.id.content_item_cover);
    this.overlay = rootView.findViewById(R.id.content_item_overlay);
    this.detailsPanel = rootView.findViewById(R.id.content_item_details_panel);
    this.colorBar = rootView.findViewById(R.id.content_item_color_bar);
    this.titleText = rootView.findViewById(R.id.content_item_title);
    this.authorText = rootView.findViewById(R.id.content_item_author);
    // statusLabel is the view with id content_item_volume, and dateText below is the one with
    // content_item_return_date.
    this.statusLabel = rootView.findViewById(R.id.content_item_volume);
    this.statusPanel = rootView.findViewById(R.id.content_item_status_panel);
    this.dateText = rootView.findViewById(R.id.content_item_return_date);
    this.lateBadge = rootView.findViewById(R.id.content_item_late_badge);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.content_item, parent, false);
    // If attachToParent is true but there is no parent, the view is left unattached and no error
    // is raised.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new ContentItemBinding((LinearLayout) root);
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // This overload never attaches; it is the three-argument form called with false.
    return inflate(inflater, parent, false);
  }
}
