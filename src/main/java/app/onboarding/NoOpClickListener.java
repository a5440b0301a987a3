package app.onboarding;

import android.view.View;

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;

/**
 * A click here has no effect; the body only reads a constant.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {}

    @Override
    public final void onClick(View view) {
        int i = OnboardingActivity.DEFAULT_VALUE;
    }
}
