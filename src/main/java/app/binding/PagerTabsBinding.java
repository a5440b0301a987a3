package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.telvatix.elibrary.android.custom.TabDayNight;

/**
 * Pairs a ViewPager2 with a TabDayNight. All three fields are non-null finals set only in the
 * constructor.
 */
public final class PagerTabsBinding {
    @NonNull
    public final LinearLayout rootLayout;
	
    @NonNull
	public final ViewPager2 pager;

	@NonNull
	public final TabDayNight tabLayout;

    public PagerTabsBinding(@NonNull LinearLayout rootLayout, 
	@NonNull ViewPager2 pager, 
	@NonNull TabDayNight tabLayout) {
        this.rootLayout = rootLayout;
		this.pager = pager;
		this.tabLayout = tabLayout;
    }
}
