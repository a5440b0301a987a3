/*
 * Holds a list screen's LinearLayout root, its RecyclerView, a footer panel and a search EditText.
 * All four come from the caller, whose arguments run root, list, footer, search input, and stay
 * fixed in final fields.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final EditText searchInput;

  public SearchListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout footer, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.list = list;
    this.footer = footer;
    this.searchInput = searchInput;
  }
}
