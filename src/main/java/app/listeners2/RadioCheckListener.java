/*
 * Switches the register form's pager to page 1 when the checked id equals one specific radio id,
 * and to page 0 for every other id, animating the change.
 */
package app.listeners2;

import android.widget.RadioGroup;

import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.binding.RegisterFormBinding;

/**
 * Mirrors the checked radio button onto the client pager.
 */
public final class RadioCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    public final RegisterFragment registerFragment;

    public RadioCheckListener(final RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        RegisterFragment fragment = this.registerFragment;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Only this resource id selects page 1.
        int idOpt2 = 0x7f0a04d2;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "<anonymous parameter 0>");

        // Any other checkedId, including the -1 that RadioGroup reports when the check is cleared,
        // selects page 0.
        if (checkedId == idOpt2) {
            RegisterFormBinding b1 = fragment.getBinding();
            kotlin.jvm.internal.Intrinsics.checkNotNull(b1);
            // The true argument makes the page change scroll smoothly instead of jumping.
            b1.pager.setCurrentItem(1, true);
        } else {
            RegisterFormBinding b2 = fragment.getBinding();
            kotlin.jvm.internal.Intrinsics.checkNotNull(b2);
            b2.pager.setCurrentItem(0, true);
        }

        return;


    }
}
