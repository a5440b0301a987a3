package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the audio control button of the details screen: its container and two labels. The caller
 * looks the views up and passes them in.
 */
public final class ViewAudioControlButtonBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public ViewAudioControlButtonBinding(@NonNull LinearLayout container, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
