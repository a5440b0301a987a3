/*
 * Recolours a scroll view's gradient background as it scrolls, blending black and a given colour
 * by how far down the content the view has scrolled.
 */
package app.filter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollShadowListener implements View.OnScrollChangeListener {
    public final NestedScrollView scrollView;
    public final String colorHex;
    public final GradientDrawable gradient;

    public ScrollShadowListener(NestedScrollView scrollView, StatisticsFragment owner, String colorHex, GradientDrawable gradient) {
        this.scrollView = scrollView;
        this.colorHex = colorHex;
        this.gradient = gradient;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int[] colors = new int[2];
        // Scroll fraction from 0 at the top to 1 at the bottom: content 1500 px tall in a 500 px
        // view, scrolled 500 px, gives 500 / 1000 = 0.5.
        float ratio = (float)scrollY / (float)(scrollView.getChildAt(0).getHeight() - scrollView.getHeight());
        colors[0] = StatisticsFragment.blendColor("#000000", ratio);
        colors[1] = StatisticsFragment.blendColor(colorHex, ratio);
        gradient.setColors(colors);
        scrollView.setBackground(gradient);
    }
}
