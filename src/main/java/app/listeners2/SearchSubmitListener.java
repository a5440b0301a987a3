/*
 * On the search editor action, calls FragmentExtKt.showViewInActivity with null and sends the
 * view's current text to the RegisterFragment listener's onSearchTextChanged. Other actions are
 * ignored, and false is returned in every case.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.ui.FragmentExtKt;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final RegisterFragment registerFragment;

    public SearchSubmitListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int id, final KeyEvent event) {
        boolean result = false;

        final int EDITOR_ACTION_SEARCH = 3;

        TextView t0 = view;

        RegisterFragment f0 = this.registerFragment;

        if (id == EDITOR_ACTION_SEARCH) {
            // Runs before the listener check, so it happens even when the listener is unassigned.
            FragmentExtKt.showViewInActivity(f0, null);

            RegisterFragment.RegisterListener listener = f0.listener;

            // An unassigned listener throws out of onEditorAction itself.
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }

            // The text comes from the TextView that fired the action, not from the fragment's
            // binding.
            listener.onSearchTextChanged(t0.getText().toString());
        }

        return result;

    }
}
