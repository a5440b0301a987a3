/*
 * Turns the done action on a text field of the client-list sheet into a tap on the sheet's confirm
 * button, after calling FragmentExtKt.showViewInActivity with null.
 */
package app.clientlist;

import android.view.KeyEvent;
import android.widget.TextView;

import app.binding.RegisterBinding;
import app.ui.FragmentExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ClientListBottomSheet owner;

    public SearchEditorActionListener(ClientListBottomSheet owner) {
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ClientListBottomSheet sheet = this.owner;
        // 6: IME "done" action
        if (actionId == 6) {
            FragmentExtKt.showViewInActivity(sheet, null);
            RegisterBinding registerBinding = sheet.getBinding();
            Intrinsics.checkNotNull(registerBinding);
            // performClick reuses whatever listener the confirm button has. A null binding makes
            // checkNotNull throw first.
            registerBinding.confirmButton.performClick();
            return false;
        }
        return false;
    }
}
