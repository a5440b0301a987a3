package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * tabs and controller hold nested bindings, not views. Only pager and progress are views
 * themselves.
 */
public final class PagerScreenBinding {
    @NonNull
    public final ScrollScreenBinding tabs;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ToolbarBinding controller;

    public PagerScreenBinding(LinearLayout root, ScrollScreenBinding tabs, ViewPager2 pager, ProgressBar progress, ToolbarBinding controller) {
        this.tabs = tabs;
        this.pager = pager;
        this.progress = progress;
        this.controller = controller;
    }

}
