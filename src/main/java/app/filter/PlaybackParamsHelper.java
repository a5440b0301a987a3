/*
 * Sets the audio fallback mode on the given params and returns them for chaining.
 */
package app.filter;

import android.media.PlaybackParams;

public final class PlaybackParamsHelper {
    public static PlaybackParams applyAudioFallback(PlaybackParams params) {
        return params.setAudioFallbackMode(2);
    }
}
