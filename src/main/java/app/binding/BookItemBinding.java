/*
 * Binds a book row. bind walks ten required lookups nested one inside another, updating the
 * current id so a failure reports the first missing view, then calls the public constructor. The
 * constructor stores those ten views and itself looks up four more from the root. These extra
 * fields carry no @NonNull and take whatever findViewById returns, so they are null when the
 * layout lacks them. The class is not final, and BookListItemBinding reuses bind and the
 * constructor for its own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.telvatix.elibrary.android.R;

/** Book row (layout book_item): cover card, bibliography block, format icon and texts. */
public class BookItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout bibliographyLayout;
  @NonNull public final LinearLayout deweyBackground;
  @NonNull public final TextView bibAuthorView;
  @NonNull public final TextView bibTitleView;
  @NonNull public final ImageView coverView;
  @NonNull public final ImageView formatIcon;
  @NonNull public final CardView defaultLayout;
  @NonNull public final AppCompatTextView volumeView;
  @NonNull public final TextView authorView;
  @NonNull public final TextView titleView;
  /** The two state icons over the cover; they are looked up from the root. */
  public final ImageView overlayIcon;
  public final ImageView badgeIcon;
  /** Download state views: the progress bar, the cover frame it dims, and the fade layer. */
  public final ProgressBar progressBar;
  public final FrameLayout frameLayout;
  public final ImageView cover;
  public final ImageView fadeView;

  public BookItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bibliographyLayout,
      @NonNull LinearLayout deweyBackground, @NonNull TextView bibAuthorView,
      @NonNull TextView bibTitleView, @NonNull ImageView coverView, @NonNull ImageView formatIcon,
      @NonNull CardView defaultLayout, @NonNull AppCompatTextView volumeView,
      @NonNull TextView authorView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bibliographyLayout = bibliographyLayout;
    this.deweyBackground = deweyBackground;
    this.bibAuthorView = bibAuthorView;
    this.bibTitleView = bibTitleView;
    this.coverView = coverView;
    this.formatIcon = formatIcon;
    this.defaultLayout = defaultLayout;
    this.volumeView = volumeView;
    this.authorView = authorView;
    this.titleView = titleView;
    // These lookups run on every construction, including the one BookListItemBinding makes, and
    // search the root's subtree; an absent id leaves the field null instead of throwing.
    this.overlayIcon = rootView.findViewById(R.id.view_0336);
    this.badgeIcon = rootView.findViewById(R.id.view_0337);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.frameLayout = rootView.findViewById(R.id.resource_name_02c3);
    // cover is the same ImageView as coverView, not a separate lookup.
    this.cover = coverView;
    this.fadeView = rootView.findViewById(R.id.view_0338);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that never attaches the row to the parent.
   */
  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind receives the row's own root, not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View root) {
    // Each nested check sets id before its lookup, so at the throw below id names the first null
    // view. The order is bibliography layout, dewey background, the two bibliography texts, cover,
    // format icon, default card, volume, author, title.
    int id = R.id.resource_name;
    FrameLayout bibliographyLayout = root.findViewById(id);
    if (bibliographyLayout != null) {
      id = R.id.linear_layout_two;
      LinearLayout deweyBackground = root.findViewById(id);
      if (deweyBackground != null) {
        id = R.id.title_text;
        TextView bibAuthorView = root.findViewById(id);
        if (bibAuthorView != null) {
          id = R.id.subtitle_text;
          TextView bibTitleView = root.findViewById(id);
          if (bibTitleView != null) {
            id = R.id.cover;
            ImageView coverView = root.findViewById(id);
            if (coverView != null) {
              id = R.id.image_view_three;
              ImageView formatIcon = root.findViewById(id);
              if (formatIcon != null) {
                id = R.id.default_layout;
                CardView defaultLayout = root.findViewById(id);
                if (defaultLayout != null) {
                  id = R.id.app_compat_text_view;
                  AppCompatTextView volumeView = root.findViewById(id);
                  if (volumeView != null) {
                    id = R.id.badge_text;
                    TextView authorView = root.findViewById(id);
                    if (authorView != null) {
                      id = R.id.label_text;
                      TextView titleView = root.findViewById(id);
                      if (titleView != null) {
                        // Reached only when all ten lookups succeed; the root must be a
                        // LinearLayout or the cast throws ClassCastException.
                        return new BookItemBinding((LinearLayout) root, bibliographyLayout,
                            deweyBackground, bibAuthorView, bibTitleView, coverView, formatIcon,
                            defaultLayout, volumeView, authorView, titleView);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every failed check falls through to here with id still holding the id that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
