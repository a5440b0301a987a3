/*
 * Handles three kinds of click by type: 0 sends back navigation through a HomeContentsActivity's
 * dispatcher, 1 calls a BooleanCallback with false, and any other type forwards the click to a
 * ToggleButton.
 */
package app.library.listeners;

import android.view.View;
import app.rental.BooleanCallback;
import android.widget.ToggleButton;

import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {

    public final int type;   // 0 / 1 / other
    public final Object obj;

    // obj is a HomeContentsActivity, a callback or a ToggleButton, depending on type
    public ClickHandler(Object obj, int type) {
        this.type=type;
        this.obj=obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.obj;

        switch (type) {
            case 0:
                // back button
                HomeContentsActivity homeContentsActivity = (HomeContentsActivity) obj;
                // Throws NullPointerException if obj was null.
                Intrinsics.checkNotNullParameter(homeContentsActivity, "this$0");
                homeContentsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                BooleanCallback callback = (BooleanCallback) obj;
                // Always passes false; this listener never reports true.
                callback.invoke(Boolean.FALSE);
                return;

            default:
                // forward the click to the toggle button
                ToggleButton toggleButton = (ToggleButton) obj;
                // A null toggle is skipped; null is the only value that gets past the cast
                // unchecked, while any other wrong type throws ClassCastException.
                if (toggleButton != null) {
                    toggleButton.performClick();
                    return;
                }
                return;
        }
    }
}
