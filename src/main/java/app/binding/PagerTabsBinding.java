/*
 * Wraps a layout that holds a ViewPager2 and a day/night tab widget under a LinearLayout root.
 * bind finds the pager first, then the tabs, and returns the holder only when both exist; as a
 * ViewBinding, it exposes the root through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;
import androidx.viewpager2.widget.ViewPager2;

import com.telvatix.elibrary.android.custom.TabDayNight;

public final class PagerTabsBinding implements ViewBinding {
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /** Binds layout/fragment_pager_tabs.xml: a tab row over a pager. */
    @NonNull
    public static PagerTabsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception at the end names the view that was
        // missing.
        int id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            id = R.id.tab_layout;
            TabDayNight tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                // The root must be a LinearLayout; any other type throws ClassCastException here.
                return new PagerTabsBinding((LinearLayout) rootView, pager, tabLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
