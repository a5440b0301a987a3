package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Row root plus an arrow image, an inner content layout and a label. rootLayout and contentLayout
 * share a type, so their argument order matters.
 */
public final class ItemHeaderBinding2 {
    public final LinearLayout rootLayout;

    public final ImageView arrowImage;

    public final LinearLayout contentLayout;

    public final TextView labelText;

    public ItemHeaderBinding2(@NonNull LinearLayout rootLayout, @NonNull ImageView arrowImage, @NonNull LinearLayout contentLayout, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }
}
