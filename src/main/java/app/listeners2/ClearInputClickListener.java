/*
 * Handles clear clicks for two fragments, chosen by kind. Kind 0 empties the RegisterFragment
 * input and refocuses it. It then passes the input to FragmentExtKt.showViewInActivity and reports
 * an empty search string to the fragment's listener. Any other kind forwards the click to
 * DraftFyiBottomSheet.onCloseClick.
 */
package app.listeners2;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.telvatix.elibrary.android.features.bib.DraftFyiBottomSheet;
import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.binding.RegisterFormBinding;
import app.ui.FragmentExtKt;

public final class ClearInputClickListener implements View.OnClickListener {

    public final Fragment owner;

    public ClearInputClickListener(
            final Fragment owner,
            final int seed
    ) {
        this.owner = owner;
        // The seed argument becomes kind and picks the branch on each click.
        this.kind = seed;
    }

    public final int kind;

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:
                final RegisterFragment F = (RegisterFragment) owner;

                // The binding is fetched again before each use, and each fetch is checked for null
                // on its own.
                RegisterFormBinding b0 = F.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(b0);

                EditText field = b0.input;

                field.getText().clear(); /* wipe */ field.requestFocus();

                RegisterFormBinding b1 = F.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(b1);

                FragmentExtKt.showViewInActivity(F, b1.input);

                // If listener was never assigned, an UninitializedPropertyAccessException naming
                // it is thrown after the field has already been cleared.
                RegisterFragment.RegisterListener L = F.listener;
                if (L == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }

                // The empty string matches the field that was just cleared.
                L.onSearchTextChanged("");
                return;

            default:
                DraftFyiBottomSheet sheet = (DraftFyiBottomSheet) owner;

                // Static helper that receives both the sheet and the clicked view.
                DraftFyiBottomSheet.onCloseClick(sheet, v);

                return;
        }

    }
}
