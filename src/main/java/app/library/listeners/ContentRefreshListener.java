package app.library.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.library.viewmodel.LibraryViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ClientOverviewFragment2 owner;
    public final String contentType;

    public ContentRefreshListener(ClientOverviewFragment2 owner, String contentType) {
        this.owner=owner;
        this.contentType=contentType;
    }

    /**
     * Called when a swipe gesture triggers a refresh
     */
    @Override
    public final void onRefresh() {
        // Repeats the fetch for the contentType fixed at construction, always with a null second
        // argument.
        ClientOverviewFragment2 this$0 = this.owner;
        String str = this.contentType;
        LibraryViewModel libraryVm = this$0.libraryVm;
        // A null libraryVm never returns normally; that branch ends in a throw.
        if (libraryVm != null) {
            libraryVm.fetchSetContents(str, (String) null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
            throw null;
        }
    }
}
