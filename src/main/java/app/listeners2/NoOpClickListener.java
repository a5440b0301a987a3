package app.listeners2;

import android.view.View;

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity;

/**
 * Click handler that changes no state.
 */
public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i = PublicRegisterActivity.DEFAULT_REQUEST_CODE;
    }
}
