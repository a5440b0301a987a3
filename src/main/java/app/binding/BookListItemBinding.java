/*
 * Reuses BookItemBinding for the list layout. inflate builds book_list_item, binds it with
 * BookItemBinding.bind, and copies every required view into a new instance through the parent's
 * constructor. The list layout therefore needs the same ids as book_item, and the copy repeats the
 * four optional lookups against the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvatix.elibrary.android.R;

/** List-mode book row (layout book_list_item); it holds the same views as a book_item row. */
public final class BookListItemBinding extends BookItemBinding {
  /**
   * Private, so instances come only from inflate.
   */
  private BookListItemBinding(@NonNull BookItemBinding b) {
    super(b.getRoot(), b.bibliographyLayout, b.deweyBackground, b.bibAuthorView, b.bibTitleView,
        b.coverView, b.formatIcon, b.defaultLayout, b.volumeView, b.authorView, b.titleView);
  }

  @NonNull
  public static BookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static BookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The intermediate BookItemBinding is dropped once its views are copied; a missing view fails
    // inside bind before this constructor runs.
    return new BookListItemBinding(BookItemBinding.bind(root));
  }
}
