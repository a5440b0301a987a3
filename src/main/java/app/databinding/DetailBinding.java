package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of a details header: the header whose background takes the cover's colour, and the two
 * texts on it.
 */
public final class DetailBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View headerView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    public DetailBinding(@NonNull View root, @NonNull View headerView, @NonNull TextView primaryText,
                         @NonNull TextView secondaryText) {
        this.root = root;
        this.headerView = headerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
