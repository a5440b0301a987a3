package app.filter;

import android.view.View;

/**
 * A tap on the private-store header image: the host opens the private e-book page.
 */
public final class PrivateClickListener implements View.OnClickListener {
    public final PrivateFragment fragment;

    public PrivateClickListener(PrivateFragment privateFragment) {
        this.fragment = privateFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getCallback().onCallback();
    }
}
