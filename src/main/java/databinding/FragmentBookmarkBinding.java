/*
 * Inflates the bookmark list layout and keeps its root, list and empty-state text as public fields
 * for the caller to fill and toggle.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvatix.elibrary.android.R;

/**
 * Views of the EPUB bookmark list (layout fragment_bookmark).
 */
public final class FragmentBookmarkBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public FragmentBookmarkBinding(FrameLayout root, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public static FragmentBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // findViewById results are passed on unchecked, so a missing id leaves that field null
        // instead of throwing; the root must be a FrameLayout for the cast.
        return new FragmentBookmarkBinding((FrameLayout) view,
                view.findViewById(R.id.bookmark_list), view.findViewById(R.id.bookmark_empty_text));
    }
}
