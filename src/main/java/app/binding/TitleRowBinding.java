package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the row root and its title. Both are final and assigned only in the constructor.
 */
public final class TitleRowBinding {
	/** Root layout. */
	public final LinearLayout rootLayout;
	
	/** TextView for row title. */
	public final TextView titleText;

	
    public TitleRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
		this.titleText = titleText;
    }
}
