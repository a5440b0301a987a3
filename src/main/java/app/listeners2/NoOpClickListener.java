/*
 * Click listener whose onClick does nothing, so a view can hold a listener without any click
 * effect.
 */
package app.listeners2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
