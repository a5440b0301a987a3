package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the four views of a swipe-to-refresh list. swipeRefresh and swipeRefreshTwo are separate
 * fields, and nothing here ties them to the same view.
 */
public final class SwipeListBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshTwo;

  public SwipeListBinding(@NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshTwo) {
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.swipeRefreshTwo = swipeRefreshTwo;
  }
}
