package app.library.listeners;

import androidx.lifecycle.Observer;

import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewAdapter;

import java.util.List;

import app.util2.l_2;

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
        l_2.f(fragment, "this$0");

        // Only non-empty lists update the banner
        if (list != null && !list.isEmpty()) {
            ClientOverviewAdapter clientOverviewAdapter = fragment.overviewAdapter;
            // A missing adapter is not skipped: that branch ends in a throw.
            if (clientOverviewAdapter != null) {
                l_2.c(list);
                clientOverviewAdapter.updateBanner(list);

            } else {
                l_2.k("overviewAdapter");
                throw null;
            }
        }
    }
}
