package app.scanner;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvatix.elibrary.android.features.scanner.ScannerActivity;

import app.view.walk.o0_2;
import app.view.walk.t_2;

/**
 * Ignores task failures and pads the bottom of a view by the window insets of type 2.
 */
public final class InsetsFailureHandler implements OnFailureListener, t_2 {
    @Override
    public void onFailure(Exception e) {
        int i = ScannerActivity.UNSET;
        qa.l_2.f(e, "it");
    }
    @Override
    public o0_2 e(View view, o0_2 insets) {
        int v = insets.a.f(2).d;
        // The bottom padding is replaced rather than added to, so repeated inset dispatches don't
        // stack, and the other sides keep their padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), v);

        // The same insets object is returned as received.
        return insets;
    }
}
