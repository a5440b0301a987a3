/*
 * Handles confirm clicks. Kind 0 reads the RegisterFragment input and hands its text to the
 * fragment's listener as a search string. Any other kind forwards the clicked view to
 * DraftFyiBottomSheet.onConfirmClick.
 */
package app.listeners2;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvatix.elibrary.android.features.bib.DraftFyiBottomSheet;
import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.binding.RegisterFormBinding;

public final class ConfirmTextClickListener implements View.OnClickListener {

    public final Fragment owner;

    public ConfirmTextClickListener(
            final Fragment owner,
            int configMode
    ) {
        this.owner = owner;
        this.kind = configMode;
    }

    public final int kind;

    @Override
    public final void onClick(View view) {

        switch(this.kind) {

            default:

                // Assumes that for any kind other than 0 the owner is a DraftFyiBottomSheet.
                DraftFyiBottomSheet.onConfirmClick((DraftFyiBottomSheet) this.owner, view);

                return;

            case 0:
                RegisterFragment fx = (RegisterFragment) this.owner;

                final RegisterFormBinding b = fx.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(b);

                Editable typed = b.input.getText();
                // A null Editable skips the listener entirely. Empty text is still sent, as an
                // empty string.
                if (typed != null) {

                    final String query = typed.toString();
                    if (query != null) {
                        // The listener is checked only once text is known, so a null Editable
                        // never triggers the uninitialized-listener exception.
                        RegisterFragment.RegisterListener CFG = fx.listener;
                        if (CFG == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
                            throw null;
                        }
                        CFG.onSearchTextChanged(query);
                    }
                }

                return;
        }

    }
}
