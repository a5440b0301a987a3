/*
 * Sets a view's top padding to the status-bar inset whenever window insets are applied. It also
 * rebuilds an ExoPlayer MediaItem.LiveConfiguration from a Bundle, and holds two static helpers
 * and an empty event callback.
 */
package app.library.listeners;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;

import java.util.HashMap;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TopInsetListener implements OnApplyWindowInsetsListener, Bundleable.Creator, ListenerSet.Event {

    /**
     * Only the first argument goes through zzdn.zzA; the other two are added as given.
     */
    public static int sumSizes(int i_left, int i_center, int i_right) {
            return zzdn.zzA(i_left) + i_center + i_right;
    }

    /**
     * Writes two entries, replacing any existing value under either key; if key equals key2,
     * value2 is what remains.
     */
    public static void putIntPair(int value, HashMap hashMap, String key, int value2, String key2) {
        hashMap.put(key, value);
        hashMap.put(key2, value2);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {

        // Values are read under the keys for 0 to 4 written in base 36; a missing long falls back
        // to Long.MIN_VALUE + 1 and a missing float to -Float.MAX_VALUE.
        return new com.google.android.exoplayer2.MediaItem.LiveConfiguration(
                bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -9223372036854775807L),
                bundle.getFloat(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), -3.4028235E38f),
                bundle.getFloat(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), -3.4028235E38f));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Use the top inset (type 1) as the view's top padding
        int i  = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // Only the top padding changes, and the other three sides are kept.
        view.setPadding(
                view.getPaddingLeft(),
                i,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
        return insets;
    }

    @Override
    public void invoke(Object listener) {}

}
