/*
 * One click handler serves two screens, with the target and variant fixed at construction; onClick
 * casts the target to the screen its variant expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.onboarding;

import android.content.Intent;
import android.view.View;

import app.activity.Navigator;
import kotlin.jvm.internal.Intrinsics;
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;
import com.telvatix.elibrary.android.features.library.details.audiobook.PlaybackServiceImpl;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel;


/**
 * The variant picks the action: 0 opens the terms of use for OnboardingActivity, and anything
 * else stops podcast playback.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and must agree with the runtime type of target.
     */
    public final int variant;

    public ActionClickListener(Object obj, int i) {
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
                OnboardingViewModel onboardingViewModel = onboardingActivity.onboardingVm;
                if (onboardingViewModel != null) {
                    // Reads the latest terms-of-use response held by the view model; if the
                    // response, its data or both links are null, the click has no effect.
                    TermsOfUseResponseModel model = onboardingViewModel.getTermsOfUseStatus().getValue();
                    if (model != null) {
                        TermsOfUseResponseModel.Data data = model.getData();
                        if (data != null) {
                            String url = data.getUrl();
                            // A URL takes priority over inline text: when both are present only
                            // the URL is opened, and when neither is present nothing happens.
                            if (url == null) {
                                String termOfUse = data.getTermOfUse();
                                if (termOfUse != null) {
                                    Navigator.openTermsOfUse(onboardingActivity, null, termOfUse);
                                    break;
                                }
                            } else {
                                Navigator.openTermsOfUse(onboardingActivity, url, null);
                                break;
                            }
                        }
                    }
                } else {
                    // Reached when onboardingVm was never assigned; Kotlin raises
                    // UninitializedPropertyAccessException here, so the throw that follows is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("onboardingVm");
                    throw null;
                }
                break;
            default:
                PodcastDetailsActivity podcastDetailsActivity = (PodcastDetailsActivity) obj;
                Intrinsics.checkNotNullParameter(podcastDetailsActivity, "this$0");
                // The playback service is stopped first, then the player is hidden, its state is
                // reset and the views are redrawn to match.
                podcastDetailsActivity.stopService(new Intent(podcastDetailsActivity, PlaybackServiceImpl.class));
                podcastDetailsActivity.setPlayerVisible(false);
                podcastDetailsActivity.resetPlayback();
                podcastDetailsActivity.updatePlayerViews();
                break;
        }
    }
}
