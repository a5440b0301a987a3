/*
 * Reloads one content type through HomeContentsFragment's library view model when the user pulls
 * to refresh.
 */
package app.library.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.library.viewmodel.LibraryViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeContentsFragment owner;
    public final String contentType;

    public ContentRefreshListener(HomeContentsFragment owner, String contentType) {
        this.owner=owner;
        this.contentType=contentType;
    }

    /**
     * Called when a swipe gesture triggers a refresh
     */
    @Override
    public final void onRefresh() {
        HomeContentsFragment this$0 = this.owner;
        String str = this.contentType;
        LibraryViewModel libraryVm = this$0.libraryVm;
        if (libraryVm != null) {
            // The second argument is always null, and the content type is fixed when the listener
            // is created.
            libraryVm.fetchSetContents(str, (String) null);
        } else {
            // Throws UninitializedPropertyAccessException when libraryVm was never set, so the
            // refresh starts nothing.
            Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
            throw null;
        }
    }
}
