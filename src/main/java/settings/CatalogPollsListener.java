/*
 * Serves two roles through one untyped target, and the interface being called decides what target
 * must be. As a task success listener it passes the result to a Kotlin Function1 held in target.
 * As a refresh listener it asks the catalog polls activity's view model to reload the poll list.
 */
package settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity;

import app.catalog.CatalogViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogPollsListener implements OnSuccessListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public CatalogPollsListener(Object target) {
        this.target = target;
    }

    /**
     * Here target must be a Function1; the result object is passed on uncast, so the function
     * decides what type it expects.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        CatalogPollsActivity activity = (CatalogPollsActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CatalogViewModel catalogViewModel = activity.catalogVm;
        // An unassigned catalogVm throws rather than skipping the reload.
        if (catalogViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catalogVm");
            throw null;
        }
        catalogViewModel.listCatalogPolls();
    }
}
