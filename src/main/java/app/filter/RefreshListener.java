package app.filter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.FilterBinding;
import app.ui.list.ContentActionListener;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LibraryViewModel libraryViewModel;
    public final FilterBinding binding;

    public RefreshListener(LibraryViewModel libraryViewModel, FilterBinding filterBinding) {
        this.libraryViewModel = libraryViewModel;
        this.binding = filterBinding;
    }

    @Override
    public final void onRefresh() {
        // The refresh is handed to the view model's event listener. It receives 1000 and a
        // callback that holds the binding and 0.
        ContentActionListener listener = libraryViewModel.eventListener;
        listener.onRefresh(1000, new RefreshFinishedCallback(binding, 0));
    }
}
