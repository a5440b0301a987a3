package app.main;

import android.os.Bundle;
import android.view.View;

import com.telvatix.elibrary.android.features.bib.BibManagementActivity;
import com.telvatix.elibrary.android.features.library.client.podcast.PodcastListActivity;
import com.telvatix.elibrary.android.features.main.MainActivity;

public final class CallbackAdapter implements androidx.activity.result.b_2, w0.t_2, com.google.android.exoplayer2.f_2.a_2 {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override // androidx.activity.result.b_2
    public void b(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int initMarker = MainActivity.initMarker;
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        // Missing index or value keys read as -1, so they fail the non-negative condition below.
        int index = bundle.getInt(g4.k_2.d_2.d, -1);
        int[] intArray = bundle.getIntArray(g4.k_2.d_2.e);
        int value = bundle.getInt(g4.k_2.d_2.r, -1);
        j4.a_2.b(index >= 0 && value >= 0);
        // Throws NullPointerException when the int array key is absent.
        intArray.getClass();
        return new g4.k_2.d_2(index, value, intArray);
    }

    @Override // w0.t_2
    public w0.o0_2 e(View view, w0.o0_2 insets) {
        // kind 1 applies the bib bottom insets. Every other kind uses the podcast list handler.
        switch (this.kind) {
            case 1:
                return BibManagementActivity.applyBottomInsets(view, insets);
            default:
                return PodcastListActivity.applyWindowInsets(view, insets);
        }
    }
}
