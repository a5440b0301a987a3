package app.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideAnimationEndListener extends AnimatorListenerAdapter {

    public final HideBottomViewOnScrollBehavior behavior;

    public HideAnimationEndListener(HideBottomViewOnScrollBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well as after a normal finish, so currentAnimator is
        // cleared either way.
        behavior.currentAnimator = null;
    }

}
