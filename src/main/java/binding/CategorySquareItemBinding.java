package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of a square category tile (layout item_category_section_square_item): thumbnail, container and title. */
public final class CategorySquareItemBinding {
    public final ImageView thumbnail;
    public final LinearLayout container;
    public final TextView titleView;

    public CategorySquareItemBinding(ImageView thumbnail, LinearLayout container, TextView titleView) {
        this.thumbnail = thumbnail;
        this.container = container;
        this.titleView = titleView;
    }
}
