/*
 * Sets a view's bottom padding to the navigation-bar inset whenever window insets are applied, and
 * also carries two unrelated static helpers and an empty event callback.
 */
package app.library.listeners;

import android.view.View;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_common.zzbc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.exoplayer2.util.ListenerSet;

public final class BottomInsetListener implements OnApplyWindowInsetsListener, ListenerSet.Event {

    /**
     * Passes i to a new zzay's zza and returns what its zzb gives back.
     */
    public static zzbc createOptions(int i) {
        zzay zzayVar = new zzay();
        zzayVar.zza(i);
        return zzayVar.zzb();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Use the bottom inset (type 2) as the view's bottom padding
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // Left, top and right padding are kept, and the old bottom padding is replaced, not added
        // to.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                bottomInset
        );
        return insets;
    }

    /**
     * Copies first, so later changes to hashMap do not show through the returned read-only map.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap<>(hashMap));
    }

    @Override
    public void invoke(Object listener) {
    }
}
