/*
 * Touch listener that always returns false, so every touch event passes on to the view's own
 * handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class PdfTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
