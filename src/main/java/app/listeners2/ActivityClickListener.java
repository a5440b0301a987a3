/*
 * Handles clicks for three screens, selected by mode. Mode 1 switches a SearchResultTabFragment to
 * tab 2. Mode 0 runs a two-step toggle on PublicRegisterActivity that is driven by static flags in
 * UserSessionPrefs. Any other mode performs a back press on a PhysicalBookDetailsActivity. Because
 * those flags are static, their values carry across listener instances and screens: a click that
 * finds isOtpRequired set only clears it and changes the password toggle image, and a click that
 * finds it clear sets isFirstLaunch, clears isRentalChanged and opens the privacy policy.
 */
package app.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity;
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;
import com.telvatix.elibrary.android.features.search.SearchResultTabFragment;

import app.binding.RegisterBinding;
import app.files.UserSessionPrefs;

public final class ActivityClickListener implements android.view.View.OnClickListener {

    /**
     * The owner's class must match mode: SearchResultTabFragment for 1, PublicRegisterActivity for
     * 0, PhysicalBookDetailsActivity otherwise.
     */
    public final Object owner;

    public final int mode;

    public ActivityClickListener(
            final Object owner, int mode
    ) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {
        PublicRegisterActivity host;

        switch (this.mode) {
            case 1: {
                SearchResultTabFragment outer = (SearchResultTabFragment) this.owner;
                outer.selectTab(2);
                return;
            }

            case 0: {
                host = (PublicRegisterActivity) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");

                // The flag is consumed here, so after it is set, the first click only resets it
                // and the icon; the privacy-policy path runs on the next click.
                if (UserSessionPrefs.isOtpRequired) {
                    UserSessionPrefs.isOtpRequired = false;

                    RegisterBinding binding = host.binding;
                    // If binding is read before the activity assigns it, an
                    // UninitializedPropertyAccessException naming binding is thrown, so the throw
                    // null below is never reached.
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.passwordToggle.setImageResource(0x7f08020a);
                    return;
                }

                // Both flags are written before the call, so anything openPrivacyPolicy reads sees
                // isFirstLaunch true and isRentalChanged false.
                UserSessionPrefs.isFirstLaunch = true;
                UserSessionPrefs.isRentalChanged = false;

                host.openPrivacyPolicy();
                return;
            }

            default: {

                // Any mode other than 0 or 1 ends up here.
                ComponentActivity act = (PhysicalBookDetailsActivity) this.owner;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "this$0");

                act.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
