/*
 * Wraps a screen whose root is a SwipeRefreshLayout. inflate builds the tree from its layout
 * resource, optionally adds it to the parent, and hands it to bind, which finds the title TextView
 * and the RecyclerView and passes them to the constructor. The root fills both swipeRefresh and
 * swipeRefreshTwo, and getRoot returns it.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

  /** The root is the outer refresh layout (layout/fragment_swipe_list.xml). */
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return swipeRefresh;
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand below; parent must be non-null when
    // attachToParent is true, or the addView call throws NullPointerException.
    android.view.View root = inflater.inflate(com.telvatix.elibrary.android.R.layout.fragment_swipe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the bound views; a missing one throws a NullPointerException naming its id. */
  @NonNull
  public static SwipeListBinding bind(@NonNull android.view.View root) {
    // The title is sought first, so if both views are missing, the message names the title's id;
    // id is only advanced once the title is found.
    int id = com.telvatix.elibrary.android.R.id.swipe_list_title;
    TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    if (titleText != null) {
      id = com.telvatix.elibrary.android.R.id.recycler_view;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (recyclerView != null) {
        // The root itself must be a SwipeRefreshLayout, or this cast throws ClassCastException;
        // the same object then fills both refresh fields.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root;
        return new SwipeListBinding(refresh, titleText, recyclerView, refresh);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
