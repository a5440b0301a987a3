/*
 * Holds the onboarding screen's views in final fields that the constructor sets once. Nothing here
 * inflates or looks up a view, so the caller finds each one and passes it in. The five buttons
 * share one type, so which field gets which button depends only on the argument order at the call.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Views of the onboarding screen (activity_onboarding). OnboardingActivity looks them up itself and
 * passes them in this order: skip, next, switch-login, switch-register, login.
 */
public final class OnboardingBinding {
    @NonNull
    public final View root;
    public final Button button;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final FrameLayout layout;
    public final CircleIndicator3 indicator;
    public final ViewPager2 pager;
    public final ProgressBar bar;

    /**
     * No argument is checked, so any view other than root may arrive as null and stay null.
     */
    public OnboardingBinding(@NonNull View root, Button button, Button button1, Button button2,
            Button button3, Button button4, FrameLayout layout, CircleIndicator3 indicator,
            ViewPager2 pager, ProgressBar bar) {
        this.root = root;
        this.button = button;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.layout = layout;
        this.indicator = indicator;
        this.pager = pager;
        this.bar = bar;
    }
}
