package app.library.listeners;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity;

import java.util.HashMap;

import app.view.walk.o0_2;

/**
 * Combines an insets callback, a Bundleable creator and an empty invoke; the creator and static
 * helpers do not depend on insets.
 */
public final class TopInsetListener implements w0.t_2, Bundleable.Creator, j4.o_2.a_2 {

    /**
     * Only i_left goes through zzdn.zzA; the other two sizes are added as given.
     */
    public static int sumSizes(int i_left, int i_center, int i_right) {
            return zzdn.zzA(i_left) + i_center + i_right;
    }

    /**
     * Both values are boxed to Integer. If key equals key2, only value2 remains, because it is put
     * second.
     */
    public static void putIntPair(int value, HashMap hashMap, String key, int value2, String key2) {
        hashMap.put(key, value);
        hashMap.put(key2, value2);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {

        // Missing keys fall back to Long.MIN_VALUE + 1 for the three longs and -Float.MAX_VALUE
        // for the two floats.
        return new com.google.android.exoplayer2.n_2.e_2(
                bundle.getLong(com.google.android.exoplayer2.n_2.e_2.s, -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.n_2.e_2.t, -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.n_2.e_2.u, -9223372036854775807L),
                bundle.getFloat(com.google.android.exoplayer2.n_2.e_2.v, -3.4028235E38f),
                bundle.getFloat(com.google.android.exoplayer2.n_2.e_2.w, -3.4028235E38f));
    }

    @Override
    public o0_2 e(View view, o0_2 insets) {
        // Use the top inset (type 1) as the view's top padding
        int defaultValue = HomeContentsActivity.defaultValue;
        int i  = insets.a.f(1).b;
        // Only the top padding changes; the other three sides keep their current values.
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
