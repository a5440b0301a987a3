/*
 * Binds one ebook card of the recent-reading shelf. bind casts the root and hands it to the
 * private constructor, which pulls seven views by id. The cover is stored under two field names,
 * so holders reach every view through public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvatix.elibrary.android.R;

/**
 * Ebook card of the recent-reading shelf (layout item_ebook): cover with state icons, reading
 * progress, time left, sample badge and file type icon.
 */
public final class EbookItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView coverImage;
  /** The same view as coverImage, under the name the holder uses. */
  @NonNull public final ImageView cover;
  @NonNull public final ImageView overlayIcon;
  @NonNull public final ImageView badgeIcon;
  @NonNull public final TextView progressLabel;
  @NonNull public final TextView authorLabel;
  @NonNull public final TextView sampleBadge;
  @NonNull public final ImageView fileTypeIcon;

  /**
   * No presence check is made here; each field holds whatever findViewById returns for its id
   * within this card.
   */
  private EbookItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.coverImage = rootView.findViewById(R.id.item_ebook_cover);
    this.cover = coverImage;
    this.overlayIcon = rootView.findViewById(R.id.item_ebook_overlay_icon);
    this.badgeIcon = rootView.findViewById(R.id.item_ebook_badge_icon);
    this.progressLabel = rootView.findViewById(R.id.item_ebook_progress);
    // authorLabel is bound to item_ebook_time_left, the card's time-left text.
    this.authorLabel = rootView.findViewById(R.id.item_ebook_time_left);
    this.sampleBadge = rootView.findViewById(R.id.item_ebook_sample_badge);
    this.fileTypeIcon = rootView.findViewById(R.id.item_ebook_file_type);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbookItemBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException if the card's root view is not a LinearLayout; it is the
    // only way to build the binding, since the constructor is private.
    return new EbookItemBinding((LinearLayout) rootView);
  }
}
