/*
 * Holds the already-found views of one content row (cover image, type icon and title) so code can
 * fill the row without looking them up again. The caller finds the views and passes them to the
 * constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Views of one kiosk content row (R.layout.item_content): cover, type icon and title. */
public final class ItemContentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public ItemContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull ImageView icon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.icon = icon;
        this.title = title;
    }

    /**
     * The outer layout is private and can only be reached through this getter.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
