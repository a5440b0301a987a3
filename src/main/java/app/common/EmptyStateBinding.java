package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.telvatix.elibrary.android.R;

/** The single row a list shows when it has no items (R.layout.view_empty_list). */
public final class EmptyStateBinding {
    @NonNull
    private final FrameLayout rootView;

    private EmptyStateBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates the row for parent without attaching it; the adapter's holder takes it. */
    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_empty_list, parent, false);
        return new EmptyStateBinding((FrameLayout) view);
    }
}
