/*
 * Groups the views of an empty-state panel, an icon, a Lottie animation and two text labels, which
 * the constructor copies into public final fields; nothing here looks views up, so the caller
 * passes them already found.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public final class EmptyStateBinding {
    public final ImageView iconImage;

    public final LottieAnimationView animationView;

    public final TextView titleText;

    public final TextView messageText;

    public EmptyStateBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage, @NonNull LottieAnimationView animationView, @NonNull TextView titleText, @NonNull TextView messageText) {
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
