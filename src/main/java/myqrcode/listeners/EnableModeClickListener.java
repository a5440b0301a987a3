/*
 * Dispatches clicks by index. Index 0 turns the QR code card to its other side only when
 * showingFront is false, index 1 forwards to the document sheet's option handler, and any other
 * index runs the kiosk search click with a null view.
 */
package myqrcode.listeners;

import android.view.View;

import app.filter.KioskSearchFragment;
import app.ui.FragmentExtKt;

import com.telvatix.elibrary.android.features.bib.DocumentBottomSheet;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;

public final class EnableModeClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public EnableModeClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object owner = this.target;
        switch (which) {
            case 0:
                {
                    MyQRCodeActivity activity = (MyQRCodeActivity) owner;
                    // Mirror of the disable listener's case 0: the flag is set before showBackSide
                    // and flipCard(true), and the check stops a second tap from flipping again.
                    if (!activity.showingFront) {
                        activity.showingFront = true;
                        activity.showBackSide();
                        activity.flipCard(true);
                    }
                    return;
                }
            case 1:
                DocumentBottomSheet.onOptionClick((DocumentBottomSheet) owner, view);
                return;
            default:
                FragmentExtKt.handleClick((KioskSearchFragment) owner, null);
                return;
        }
    }
}
