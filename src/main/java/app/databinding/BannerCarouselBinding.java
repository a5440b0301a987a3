/*
 * Inflates the carousel row without attaching it. The constructor then looks up the carousel, the
 * placeholder pager and the indicator from that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.telvatix.elibrary.android.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Views of the banner carousel row (R.layout.banner_carousel): the endless carousel, the hidden
 * placeholder pager with one page per banner, and the dot indicator that follows it.
 */
public final class BannerCarouselBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 carousel;

    @NonNull
    public final ViewPager2 placeholder;

    @NonNull
    public final CircleIndicator3 indicator;

    /**
     * The constructor does the lookups itself, so the three fields are set as soon as the row is
     * inflated. Only inflate calls it.
     */
    private BannerCarouselBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.carousel = rootView.findViewById(R.id.banner_carousel_pager);
        this.placeholder = rootView.findViewById(R.id.banner_carousel_placeholder);
        this.indicator = rootView.findViewById(R.id.banner_carousel_indicator);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The root is cast to LinearLayout, so banner_carousel must keep a LinearLayout as its top
        // element or inflate throws ClassCastException.
        View root = inflater.inflate(R.layout.banner_carousel, parent, false);
        return new BannerCarouselBinding((LinearLayout) root);
    }
}
