/*
 * Click listener whose onClick ignores every click, consuming it without effect.
 */
package app.login;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

    }

}
