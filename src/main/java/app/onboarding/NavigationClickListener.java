/*
 * Routes clicks from three screens through one listener; onClick casts the stored target to the
 * type its variant names, so a wrong pairing fails with ClassCastException.
 */
package app.onboarding;

import android.view.View;

import app.main.OnboardingOrMainActionRunner;
import app.ui.DeviceExtKt;
import kotlin.jvm.internal.Intrinsics;
import com.telvatix.elibrary.android.features.library.category.CategoryActivity;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;
import com.telvatix.elibrary.android.features.register.RegisterActivity;

/**
 * The variant picks the target and action: 0 expects an OnboardingActivity, 1 a RegisterActivity,
 * 2 a CategoryActivity; anything else does nothing.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int variant;

    public NavigationClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                OnboardingActivity onboardingActivity = (OnboardingActivity) obj;
                // MultiClickListener variant 0 sets loadOnLocation to false, while this path sets
                // it to true before permission is checked.
                onboardingActivity.setLoadOnLocation(true);
                // With location permission already held, the flow goes straight to requiring
                // location services; otherwise only the location permission is requested, with
                // OnboardingOrMainActionRunner variant 1 as the follow-up.
                if (DeviceExtKt.hasLocationPermission(onboardingActivity)) {
                    onboardingActivity.requireLocationEnabled(new OnboardingDispatchAction(onboardingActivity));
                    break;
                } else {
                    onboardingActivity.requestCameraPermission(java.util.Collections.singletonList(onboardingActivity.getLocationPermission()), new OnboardingOrMainActionRunner(1, onboardingActivity));
                    break;
                }
            case 1:
                RegisterActivity registerActivity = (RegisterActivity) obj;
                Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                registerActivity.submitRegistration();
                break;
            case 2:
                // The clicked view is passed on unchanged to CategoryActivity.handleClick together
                // with the activity.
                CategoryActivity.handleClick((CategoryActivity) obj, view);
                break;
            default:
                break;
        }
    }
}
