package app.scanner;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Ignores task failures and pads the bottom of a view by the window insets of type 2.
 */
public final class InsetsFailureHandler implements OnFailureListener, OnApplyWindowInsetsListener {
    @Override
    public void onFailure(Exception e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "it");
    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int v = insets.getInsets(2).bottom;
        // The bottom padding is replaced rather than added to, so repeated inset dispatches don't
        // stack, and the other sides keep their padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), v);

        // The same insets object is returned as received.
        return insets;
    }
}
