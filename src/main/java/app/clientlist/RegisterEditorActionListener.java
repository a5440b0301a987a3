/*
 * Reacts to the search action on a text field in a profile sheet. It calls
 * FragmentExtKt.showViewInActivity with null, then passes the field's current text to the sheet's
 * registration listener.
 */
package app.clientlist;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.FragmentExtKt;

import com.telvatix.elibrary.android.features.register.RegisterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    public final SwitchProfileBottomSheet owner;

    public RegisterEditorActionListener(SwitchProfileBottomSheet owner) {
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        SwitchProfileBottomSheet sheet = this.owner;
        // 3: IME "search" action
        if (actionId == 3) {
            // Returning false in every branch leaves the action unconsumed, so the text view may
            // still apply its default handling.
            FragmentExtKt.showViewInActivity(sheet, null);
            RegisterFragment.RegisterListener registerListener = sheet.listener;
            if (registerListener != null) {
                registerListener.onSearchTextChanged(textView.getText().toString());
                return false;
            }
            // An unset listener throws UninitializedPropertyAccessException instead of dropping
            // the search.
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        return false;
    }
}
