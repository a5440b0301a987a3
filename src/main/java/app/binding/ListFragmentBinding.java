/*
 * Inflates a list layout whose root is a SwipeRefreshLayout and collects the empty-text label and
 * the RecyclerView under it. The root is stored twice, as rootRefresh and refreshLayout, so both
 * fields refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListFragmentBinding {
    @NonNull
    public final SwipeRefreshLayout rootRefresh;

    public final TextView emptyText;

    public final RecyclerView listView;

    public final SwipeRefreshLayout refreshLayout;

    public ListFragmentBinding(@NonNull SwipeRefreshLayout rootRefresh, @NonNull TextView emptyText, @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootRefresh = rootRefresh;
        this.emptyText = emptyText;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ListFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Inflated unattached; viewGroup may be null and only supplies layout parameters.
        View viewInflate = layoutInflater.inflate(2131558594, viewGroup, false);
        int i = 2131362958;
        TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
        if (emptyText != null) {
            FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, 2131363070);
            i = 2131363081;
            RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(viewInflate, i);
            if (listView != null) {
                // The root itself is the refresh container; a root of any other type makes this
                // cast throw ClassCastException.
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) viewInflate;
                return new ListFragmentBinding(refreshLayout, emptyText, listView, refreshLayout);
            }
        }
        // i names whichever of the two required lookups failed first: the empty text or the list.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
