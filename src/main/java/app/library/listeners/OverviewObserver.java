package app.library.listeners;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewObserver implements Observer {
    public final ClientOverviewFragment2 fragment;

    public OverviewObserver(ClientOverviewFragment2 clientOverviewFragment2) {
        this.fragment=clientOverviewFragment2;
    }

    /**
     * Pushes a new overview list into the adapter's banner.
     */
    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        ClientOverviewFragment2 fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Only non-empty lists update the banner
        if (list != null && !list.isEmpty()) {
            ClientOverviewAdapter clientOverviewAdapter = fragment.overviewAdapter;
            // A missing adapter is not skipped: that branch ends in a throw.
            if (clientOverviewAdapter != null) {
                Intrinsics.checkNotNull(list);
                clientOverviewAdapter.updateBanner(list);

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("overviewAdapter");
                throw null;
            }
        }
    }
}
