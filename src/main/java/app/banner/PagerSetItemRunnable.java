/*
 * Sets the auto-scroll holder's top pager to the holder's current page. The page is read when run
 * executes, and a missing pager makes the run do nothing.
 */
package app.banner;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerSetItemRunnable implements Runnable {

    public final AutoScrollViewHolder holder;

    public PagerSetItemRunnable(AutoScrollViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AutoScrollViewHolder holder = this.holder;
        int i = holder.getCurrentPage();
        ViewPager2 viewPager2 = holder.getTopPager();
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(i);
        }
    }
}
