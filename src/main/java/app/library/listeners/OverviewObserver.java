/*
 * Pushes each non-empty overview list into the fragment's ClientOverviewAdapter as banner data,
 * while null or empty lists leave the current banner in place.
 */
package app.library.listeners;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewObserver implements Observer {
    public final HomeContentsFragment fragment;

    public OverviewObserver(HomeContentsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        HomeContentsFragment fragment = this.fragment;
        // Throws NullPointerException if the observer was built with a null fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Only non-empty lists update the banner
        if (list != null && !list.isEmpty()) {
            ClientOverviewAdapter clientOverviewAdapter = fragment.overviewAdapter;
            if (clientOverviewAdapter != null) {
                Intrinsics.checkNotNull(list);
                clientOverviewAdapter.updateBanner(list);

            } else {
                // Throws UninitializedPropertyAccessException when a non-empty list arrives before
                // overviewAdapter is assigned.
                Intrinsics.throwUninitializedPropertyAccessException("overviewAdapter");
                throw null;
            }
        }
    }
}
