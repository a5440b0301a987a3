/*
 * Posts true to the shared transitioning LiveData on click. postValue delivers it to observers on
 * the main thread later.
 */
package app.bookdetails;

import android.view.View;

import app.playback.notification.PlaybackPrefs;

public final class ShowSecondFlagClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PlaybackPrefs.INSTANCE.getTransitioning().postValue(Boolean.TRUE);
    }
}
