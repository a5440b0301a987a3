/*
 * Runnable for two deferred actions, where the constructor used fixes the mode. The activity
 * constructor sets mode 0, which toggles the keyboard for the RegisterNoLocationActivity input.
 * The IntentLauncher constructor sets mode 1, which passes the stored Intent to
 * IntentLauncher.launch. Because both fields are final and each constructor sets them as a pair,
 * the mode always matches the type of target.
 */
package app.listeners2;

import android.content.Intent;
import android.widget.EditText;

import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity;

import app.binding.RegisterNoLocationBinding;
import app.intent.IntentLauncher;
import app.activity.Navigator;

public final class DelayedActionRunnable implements Runnable {

    /**
     * Holds the activity in mode 0 and the Intent in mode 1.
     */
    public final Object target;

    public DelayedActionRunnable(RegisterNoLocationActivity ctx) {
        this.target = ctx;
        this.mode = 0;
    }

    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RegisterNoLocationActivity activity = (RegisterNoLocationActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

                // Any failure here, including an unassigned binding, is caught and its stack trace
                // printed, so run never throws in mode 0.
                try {
                    RegisterNoLocationBinding binding = activity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText input = binding.input;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(input);
                    Navigator.toggleKeyboard(activity, input);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                return;
            }

            default:
                // Reached only through the two-argument constructor, which stores the Intent in
                // target.
                IntentLauncher.launch((Intent) target);
                return;
        }
    }

    public DelayedActionRunnable(IntentLauncher helper, Intent intent) {
        this.target = intent;
        this.mode = 1;
    }

}
