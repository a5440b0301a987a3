package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one book category tile of a client's category section: the thumbnail and the title. The adapter
 * inflates the layout and looks them up; container is the row itself.
 */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleView;

    public CategoryItemBinding(@NonNull ImageView thumbnail, @NonNull LinearLayout container, @NonNull TextView titleView) {
        this.thumbnail = thumbnail;
        this.container = container;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return container;
    }
}
