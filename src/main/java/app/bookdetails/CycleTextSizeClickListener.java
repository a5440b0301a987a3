package app.bookdetails;

import android.view.View;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.playback.notification.PlaybackPrefs;
import app.core.e_2;
import app.util2.l_2;

public final class CycleTextSizeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        LiveData liveData = PlaybackPrefs.selectedSpeed;
        e_2 valuePair = (e_2) liveData.d();
        List<e_2<Float, String>> list = PlaybackPrefs.playbackSpeeds;
        // With no selection yet, the first entry counts as current, so the click selects the
        // second.
        if (valuePair == null) {
            valuePair = list.get(0);
        }
        l_2.c(valuePair);
        float floatValue = ((Number) valuePair.a).floatValue();
        float firstValue = ((Number) list.get(0).a).floatValue();
        // Step to the next of the first five entries, wrapping back to the first
        e_2 next = list.get(0);
        // Speeds are compared as exact floats. A value matching none of entries 0 to 3, including
        // entry 4, falls back to entry 0. The list needs two entries, and five once the fourth is
        // current.
        if (floatValue == firstValue) {
            next = list.get(1);
        } else if (floatValue == ((Number) list.get(1).a).floatValue()) {
            next = list.get(2);
        } else if (floatValue == ((Number) list.get(2).a).floatValue()) {
            next = list.get(3);
        } else if (floatValue == ((Number) list.get(3).a).floatValue()) {
            next = list.get(4);
        }
        liveData.i(next);
    }
}
