/*
 * Accessibility command that dismisses a view the way a completed swipe would: if the
 * SwipeDismissBehavior accepts the child, it is shifted one full width sideways, made invisible
 * and reported to the behavior's listener.
 */
package app.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class SwipeDismissAnimator implements AccessibilityViewCommand {

    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissAnimator(SwipeDismissBehavior behavior) {
        swipeBehavior = behavior;
    }

    @Override
    public final boolean perform(View child, CommandArguments arguments) {
        SwipeDismissBehavior behavior = swipeBehavior;
        // Nothing is moved or faded unless canSwipeDismissView accepts the child, and the return value reports which
        // happened.
        boolean acceptable = behavior.canSwipeDismissView(child);
        if (acceptable) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> map = ViewCompat.sViewPropertyAnimatorMap;
            boolean isRtl = child.getLayoutDirection() == 1;
            int direction = behavior.swipeDirection;
            // Layout direction 1 is RTL, and swipeDirection 0 and 1 are start-to-end and
            // end-to-start, so the view leaves toward the left when the swipe's end side is on the
            // left. Example: width 300, LTR, direction 0 gives an offset of +300.
            boolean reverseDrag = direction == 0 && isRtl || direction == 1 && !isRtl;
            int width = child.getWidth();
            int offset = reverseDrag ? -width : width;
            ViewCompat.offsetLeftAndRight(child, offset);
            child.setAlpha(0.0f);
            if (behavior.listener != null) {
                behavior.listener.onDismiss(child);
            }
            return true;
        }
        return false;
    }
}
