/*
 * Inflates the fragment_loading_list layout and collects its empty-text label, progress bar, list
 * and swipe-refresh container into one holder with public final fields. The static inflate method
 * finds each child by id in a fixed order and calls the constructor only once all four are
 * present; otherwise it throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.R;

public final class FragmentLoadingListBinding {
    public FragmentLoadingListBinding(
	@NonNull FrameLayout rootLayout,
	@NonNull TextView emptyText,
	@NonNull ProgressBar progressBar,
	@NonNull RecyclerView listView,
	@NonNull SwipeRefreshLayout refreshLayout) {
		this.rootLayout = rootLayout;
		this.emptyText = emptyText;
		this.progressBar = progressBar;
		this.listView = listView;
		this.refreshLayout = refreshLayout;
	}

	@NonNull
	public final FrameLayout rootLayout;
	
    @NonNull
    public final TextView emptyText;
	
	@NonNull
	public final ProgressBar progressBar;
	
	@NonNull
	public final RecyclerView listView;

	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	/**
	 * The view is inflated without being attached; viewGroup may be null and only supplies layout
	 * parameters, so attaching the root is left to the caller.
	 */
	@NonNull
	public static FragmentLoadingListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
		// Inflate the root view from XML
		View viewInflate = layoutInflater.inflate(R.layout.fragment_loading_list, viewGroup, false);

		// Bind TextView
		int i = R.id.empty_text;
		// i always holds the id of the lookup in progress, so after any failed step it names the
		// view that was missing.
		TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);

		if (emptyText != null) {			
			// Bind Loading
			i = R.id.loading_bar;
			ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);

			if (progressBar != null) {
				// Bind Recycler
				i = R.id.list_view;
				RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);

				if (listView != null) {
					// Bind Swipe
					i  = R.id.refresh_layout;
					SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);

					if (refreshLayout != null) {
						// The root itself must be a FrameLayout; any other type makes this cast
						// throw ClassCastException.
						FrameLayout rootFrame = (FrameLayout) viewInflate;
    					return new FragmentLoadingListBinding(rootFrame, emptyText, progressBar, listView, refreshLayout);
					}
				}
			}
		}

		// A required view is missing
		String resourceName = viewInflate.getResources().getResourceName(i);
		// Example: if the list view is absent, i still holds R.id.list_view and the message ends
		// with that resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
