/*
 * Handles the swipe-to-refresh gesture on the catalog contents screen by asking the activity's
 * catalog view model to reload the contents of the poll the activity shows. It reads the
 * activity's poll and catalogVm fields each time a refresh fires, so it always acts on the values
 * they hold at that moment.
 */
package app.catalog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity;
import com.telvatix.elibrary.android.model.CatalogPollsModel;

public final class CatalogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final /* synthetic */ CatalogContentsActivity activity;

    public CatalogRefreshListener(CatalogContentsActivity catalogContentsActivity) {
        this.activity = catalogContentsActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {

        CatalogContentsActivity activity = this.activity;
        CatalogPollsModel.CatalogPoll catalogPoll = activity.poll;
        // Reload the contents of the current poll, if there is one
        if (catalogPoll != null) {
            String catalogId = catalogPoll.getCatalogId();
            // A poll whose catalog id is null is skipped without error, the same as having no poll
            // at all.
            if (catalogId != null) {
                CatalogViewModel catalogViewModel = activity.catalogVm;
                if (catalogViewModel == null) {
                    // catalogVm is a late-initialised property: a refresh that arrives before it
                    // is set throws an uninitialized-property exception naming it.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catalogVm");
                    throw null;
                }
                catalogViewModel.loadPollContents(catalogId, false);
            }
        }
    }
}
