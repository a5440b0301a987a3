package app.onboarding;

import android.view.View;

/**
 * A click here has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener() {}

    @Override
    public final void onClick(View view) {
    }
}
