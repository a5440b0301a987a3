/*
 * Routes a click to one of two behaviours, chosen by the kind passed at construction, with owner
 * holding the screen the behaviour acts on. Kind 0 treats owner as a RegisterFragment: it empties
 * the form's input field, focuses it and starts a coroutine that shows the keyboard after a delay.
 * Every other kind treats owner as a MarcDetailsActivity and performs a back press through its
 * dispatcher. The owner is cast on each click, so a kind and owner that don't match fail with a
 * ClassCastException at click time, not at construction.
 */
package app.listeners2;

import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import com.telvatix.elibrary.android.features.library.details.MarcDetailsActivity;
import com.telvatix.elibrary.android.features.register.RegisterFragment;

import app.binding.RegisterFormBinding;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Untyped; its runtime class must match what kind selects in onClick.
     */
    public final Object owner;

    public ActionClickListener(final Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default:
                // Reached for every kind other than 0.
                ComponentActivity activity = (MarcDetailsActivity) this.owner;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

                int DEFAULT_VALUE = MarcDetailsActivity.NO_FLAGS;

                // Going through the OnBackPressedDispatcher runs any registered back callbacks
                // before the activity's default back handling.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;

            case 0:
                RegisterFragment fragment = (RegisterFragment) this.owner;

                // getBinding can return null; checkNotNull turns that into an immediate
                // NullPointerException here instead of a failure further down.
                RegisterFormBinding b = fragment.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(b);

                EditText input = b.input;

                // Clears the existing Editable in place rather than setting a new text object.
                input.getText().clear();

                // UI: reset field & focus
                input.requestFocus();

                // Focus is requested first so that the keyboard, shown after the delay, opens for
                // this field.
                showVirtualKeyboardAfterDelay(input);

                return;
        }
    }

    /**
     * Launches on a fresh CoroutineScope over the IO dispatcher that is not tied to any lifecycle,
     * and runs a ShowKeyboardDelayed built from the owner and the field. The cast to
     * RegisterFragment holds because only the kind 0 branch calls this.
     */
    private final void showVirtualKeyboardAfterDelay(final EditText editText) {
        EditText anchorView = editText;

        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ShowKeyboardDelayed(
                        (RegisterFragment) this.owner,
                        anchorView
                ).run(cont));
    }

    /**
     * Read on each click to pick the branch; fixed at construction.
     */
    public final int kind;
}
