package app.onboarding;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The variant picks the use: 0 dismisses a Dialog target, and any other value runs the target as a
 * function.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final int variant;

    public DismissClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                Dialog dialog = (Dialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            default:
                ((kotlin.jvm.functions.Function0) obj).invoke();
                break;
        }
    }
}
