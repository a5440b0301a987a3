/*
 * Performs one of three click actions picked by mode: opening the registration form inside a
 * client-list sheet, toggling password visibility on the registration screen, or running a plain
 * callback. The single-argument constructor fixes mode 2 for callbacks, while the two-argument one
 * takes any mode, and modes outside 0 to 2 do nothing. Case 0 refuses to open the form when the
 * sheet holds no clients. Otherwise it passes both client lists to a new RegisterFragment through
 * its arguments.
 */
package app.clientlist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.RegisterBinding;
import app.binding.RegisterLayoutBinding;
import app.ui.password.MaskingPasswordTransformation;
import app.ui.FragmentExtKt;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.util.Util;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.register.RegisterActivity;
import com.telvatix.elibrary.android.features.register.RegisterFragment;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterAndPlayerClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * The object the chosen mode acts on: a client-list sheet, a registration activity or a
     * Function0, cast by the matching case.
     */
    public final Object target;

    /**
     * Wraps a Kotlin callback so that onClick simply invokes it through mode 2.
     */
    public RegisterAndPlayerClickListener(Function0<?> callback) {
        this.mode = 2;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean noClients;
        Drawable drawable;
        RegisterLayoutBinding layoutBinding;
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ClientListBottomSheet sheet = (ClientListBottomSheet) target;
                Collection nonPublicList = sheet.nonPublicClients;
                // A null list counts as empty, and the error message appears only when both lists
                // are empty. For example, no non-public clients but 3 public ones still opens the
                // form.
                if (nonPublicList != null && !nonPublicList.isEmpty()) {
                    noClients = false;
                } else {
                    noClients = true;
                }
                if (noClients) {
                    Collection publicList = sheet.publicClients;
                    if (publicList != null && !publicList.isEmpty()) {
                        noClients = false;
                    } else {
                        noClients = true;
                    }
                    if (noClients) {
                        FragmentExtKt.showMessageRes(sheet, R.string.error_info_upload_school_data);
                        return;
                    }
                }
                RegisterBinding registerBinding = sheet.getBinding();
                Intrinsics.checkNotNull(registerBinding);
                // Makes the container visible before the fragment transaction fills it.
                registerBinding.container.setVisibility(0);
                FragmentManager childFragmentManager = sheet.getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                ArrayList nonPubClients = sheet.nonPublicClients;
                ArrayList pubClients = sheet.publicClients;
                RegisterFragment registerFragment = new RegisterFragment();
                Bundle bundle = new Bundle();
                // The fragment gets these keys in its arguments. Each list is copied into a new
                // ArrayList, and a null list is left out of the bundle rather than stored.
                bundle.putBoolean("show-cancel-button", true);
                if (pubClients != null) {
                    bundle.putParcelableArrayList("public-client-list", new ArrayList<>(pubClients));
                }
                if (nonPubClients != null) {
                    bundle.putParcelableArrayList("non-public-client-list", new ArrayList<>(nonPubClients));
                }
                registerFragment.setArguments(bundle);
                transaction.add(R.id.container, registerFragment, null);
                // commit is asynchronous, so the fragment is attached on a later main-thread pass,
                // not before onClick returns.
                transaction.commit();
                return;
            case 1:
                RegisterActivity registerActivity = (RegisterActivity) target;
                Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                // started selects the branch. When true, the field gets
                // MaskingPasswordTransformation and the visibility-off icon. When false, it gets
                // HideReturnsTransformationMethod and the visibility icon.
                if (registerActivity.started) {
                    drawable = ContextCompat.getDrawable(registerActivity, R.drawable.ic_baseline_visibility_off_24);
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    layoutBinding.passwordToggle.setImageDrawable(drawable);
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding != null) {
                        layoutBinding.etxtPassword.setTransformationMethod(new MaskingPasswordTransformation());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    drawable = ContextCompat.getDrawable(registerActivity, R.drawable.ic_baseline_visibility_24);
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    layoutBinding.passwordToggle.setImageDrawable(drawable);
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding != null) {
                        layoutBinding.etxtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Flipped only after both the icon and the transformation are applied, so the next
                // click takes the other branch.
                registerActivity.started = !registerActivity.started;
                try {
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding != null) {
                        // Puts the cursor at the end of the text after the switch. If setting the
                        // selection throws, the error is printed and the cursor goes to position 0
                        // instead.
                        layoutBinding.etxtPassword.setSelection(layoutBinding.etxtPassword.length());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (Throwable error) {
                    error.printStackTrace();
                    layoutBinding = registerActivity.binding;
                    if (layoutBinding != null) {
                        layoutBinding.etxtPassword.setSelection(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            // Runs the callback given to the single-argument constructor and ignores its return
            // value.
            case 2:
                ((Function0<?>) target).invoke();
                return;
            default:
                // Every mode other than 0, 1 or 2 lands here; the app creates none (the branch held
                // the player control view's own audio-track listener that R8 had merged into this
                // class).
                return;
        }
    }

    /**
     * Takes any mode. The target must have the type that mode's case casts it to, or the click
     * throws ClassCastException.
     */
    public RegisterAndPlayerClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
