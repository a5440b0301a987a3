/*
 * Advances the shared selected playback speed to the next entry of the speed list on each click,
 * and writes the result back to the same LiveData. When nothing is selected yet, it starts from
 * the first entry.
 */
package app.bookdetails;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.playback.notification.PlaybackPrefs;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CycleTextSizeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MutableLiveData liveData = PlaybackPrefs.INSTANCE.getSelectedSpeed();
        Pair valuePair = (Pair) liveData.getValue();
        List<Pair<Float, String>> list = PlaybackPrefs.INSTANCE.getPlaybackSpeeds();
        if (valuePair == null) {
            valuePair = list.get(0);
        }
        Intrinsics.checkNotNull(valuePair);
        // Matching uses exact float equality on each pair's first value, so a selection that is
        // not among the first four entries resets to the first; for example, with first values
        // 0.5, 1.0, 1.5, a selected 1.0 moves to 1.5.
        float floatValue = ((Number) valuePair.getFirst()).floatValue();
        float firstValue = ((Number) list.get(0).getFirst()).floatValue();
        // Step to the next of the first five entries, wrapping back to the first
        Pair next = list.get(0);
        if (floatValue == firstValue) {
            next = list.get(1);
        } else if (floatValue == ((Number) list.get(1).getFirst()).floatValue()) {
            next = list.get(2);
        } else if (floatValue == ((Number) list.get(2).getFirst()).floatValue()) {
            next = list.get(3);
        } else if (floatValue == ((Number) list.get(3).getFirst()).floatValue()) {
            next = list.get(4);
        }
        // setValue, unlike postValue, must run on the main thread, which a click handler does.
        liveData.setValue(next);
    }
}
