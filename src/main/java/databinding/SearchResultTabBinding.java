/*
 * Builds the search result page's view holder from the tab layout. inflate inflates it and passes
 * the root to bind, which finds each of the five children by id and fails on the first one
 * missing. The constructor is private, so bind is the only way to get a binding, and every field
 * it returns is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/fragment_search_result_tab.xml: one page of search results: three licence-type buttons, the result grid and the empty state. */
public final class SearchResultTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnTabFirst;

    @NonNull
    public final TextView btnTabSecond;

    @NonNull
    public final TextView btnTabThird;

    @NonNull
    public final RecyclerView rvSearchResult;

    @NonNull
    public final TextView viewEmpty;

    private SearchResultTabBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTabFirst, @NonNull TextView btnTabSecond, @NonNull TextView btnTabThird, @NonNull RecyclerView rvSearchResult, @NonNull TextView viewEmpty) {
        this.rootView = rootView;
        this.btnTabFirst = btnTabFirst;
        this.btnTabSecond = btnTabSecond;
        this.btnTabThird = btnTabThird;
        this.rvSearchResult = rvSearchResult;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the inflated root, not parent, comes back; parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_search_result_tab, parent, false);
        if (attachToParent) {
            // With attachToParent true the root is added to parent here, so parent must then be
            // non-null even though it is marked @Nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static SearchResultTabBinding bind(@NonNull View rootView) {
        // The initial 0 is overwritten before any lookup, so the error path always has a real id.
        int id = 0;
        // Each lookup sets id first, so leaving the block early means id names the view that was
        // not found. For example, it is rv_search_result when the three tab buttons exist but the
        // list does not.
        missingId: {
            id = R.id.btn_tab_first;
            TextView btnTabFirst = ViewBindings.findChildViewById(rootView, id);
            if (btnTabFirst == null) {
                break missingId;
            }
            id = R.id.btn_tab_second;
            TextView btnTabSecond = ViewBindings.findChildViewById(rootView, id);
            if (btnTabSecond == null) {
                break missingId;
            }
            id = R.id.btn_tab_third;
            TextView btnTabThird = ViewBindings.findChildViewById(rootView, id);
            if (btnTabThird == null) {
                break missingId;
            }
            id = R.id.rv_search_result;
            RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResult == null) {
                break missingId;
            }
            id = R.id.view_empty;
            TextView viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }
            // This line runs only when all five lookups succeeded; a root that is not a
            // LinearLayout throws ClassCastException.
            return new SearchResultTabBinding((LinearLayout) rootView, btnTabFirst, btnTabSecond, btnTabThird, rvSearchResult, viewEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
