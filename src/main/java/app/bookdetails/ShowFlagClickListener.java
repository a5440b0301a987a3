/*
 * Signals that playback is preparing by posting true to the shared preparing LiveData on each
 * click.
 */
package app.bookdetails;

import android.view.View;

import app.playback.notification.PlaybackPrefs;

public final class ShowFlagClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PlaybackPrefs.INSTANCE.getPreparing().postValue(Boolean.TRUE);
    }
}
