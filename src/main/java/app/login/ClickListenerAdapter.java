package app.login;

import android.view.View;

import com.telvatix.elibrary.android.features.login.LoginFragment;

/**
 * Click on the sign-in form's "registered libraries" text (kind 0): shows the libraries the screen
 * was opened with, through LoginFragment.showClients.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    private final LoginFragment fragment;
    private final int kind;

    public ClickListenerAdapter(LoginFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.showClients(fragment.getClients());
        }
    }
}
