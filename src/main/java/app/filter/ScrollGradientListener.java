/*
 * Recolors a scroll view's gradient background as the content scrolls. The vertical offset becomes
 * a fraction of the scrollable range, both gradient colors are blended by that fraction, and the
 * updated drawable is set as the background again.
 */
package app.filter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollGradientListener implements View.OnScrollChangeListener {
    public final NestedScrollView scrollView;
    public final String color;
    public final GradientDrawable gradient;

    public ScrollGradientListener(NestedScrollView scrollView, StatisticsFragment fragment, String color, GradientDrawable gradient) {
        this.scrollView = scrollView;
        this.color = color;
        this.gradient = gradient;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int[] colors = new int[2];
        // Blend the background gradient by how far the content has been scrolled
        float fraction = (float) scrollY / (scrollView.getChildAt(0).getHeight() - scrollView.getHeight());
        colors[0] = StatisticsFragment.blendColor("#000000", fraction);
        colors[1] = StatisticsFragment.blendColor(color, fraction);
        // The same GradientDrawable is reused on every scroll event; only its two colors change.
        gradient.setColors(colors);
        scrollView.setBackground(gradient);
    }
}
