/*
 * Bundles already-found views for a bottom navigation screen: a day/night navigation widget, two
 * image views and a progress bar, each kept in a public final field for direct reads.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.telvatix.elibrary.android.custom.BottomNavViewDayNight;

public final class BottomNavBinding {
	/** Custom bottom navigation widget (day/night). */
    public final BottomNavViewDayNight bottomNav;

	public final ImageView iconOne;

	public final ImageView iconTwo;

	/** Loading progress indicator. */
    public final ProgressBar progressBar;

    /**
     * Only references are copied here; no view is looked up or checked, so the caller must find
     * each one first.
     */
    public BottomNavBinding(
	@NonNull FrameLayout rootLayout,
	@NonNull BottomNavViewDayNight bottomNav, 
	@NonNull ImageView iconOne, 
	@NonNull ImageView iconTwo, 
	@NonNull ProgressBar progressBar) {
        this.bottomNav = bottomNav;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
        this.progressBar = progressBar;
    }
}
