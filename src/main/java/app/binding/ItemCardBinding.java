package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemCardBinding {
	/** ImageView for card icon or thumbnail. */
	public final ImageView iconImage;
	/** Card title text. */
	public final TextView titleText;
	/** Card subtitle text. */
	public final TextView subtitleText;

	/** Root layout of the card. */
	public final LinearLayout rootLayout;

    /**
     * titleText and subtitleText share a type, so only argument position tells them apart and a
     * swap still compiles. All four references are final.
     */
    public ItemCardBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
		this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
