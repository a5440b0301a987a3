package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHeaderBinding {
	/** RecyclerView for list content. */
	public final RecyclerView listView;

	/** Title label. */
	public final TextView titleText;
  	
  	/** Count label. */
	public final TextView countText;

    /**
     * titleText and countText are both TextView, so swapping those arguments compiles but binds
     * the wrong labels. All fields are final.
     */
    public RecyclerHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextView countText) {
        this.listView = listView;
		this.titleText = titleText;
		this.countText = countText;
    }
}
