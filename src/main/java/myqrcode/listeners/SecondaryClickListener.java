package myqrcode.listeners;

import android.view.View;

import app.filter.KioskSearchFragment;
import app.ui.FragmentExtKt;

/**
 * A tap on the kiosk search screen's e-book list (kind 2, the only one used; target is the KioskSearchFragment): the soft keyboard is
 * hidden.
 */
public final class SecondaryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SecondaryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentExtKt.showViewInActivity((KioskSearchFragment) target, view);
    }
}
