package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemRowBinding {
	/** ImageView to display the row icon/image. */
	public final ImageView iconImage;
	/** TextView to display the row title or label. */
	public final TextView titleText;
	
	/** Root layout of the row. */
	public final LinearLayout rootLayout;

    /**
     * The parameter order is image, root, title, which differs from the field order. Callers must
     * follow the constructor, not the field order.
     */
    public ItemRowBinding(@NonNull ImageView iconImage, @NonNull LinearLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
