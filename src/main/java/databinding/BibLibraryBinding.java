/*
 * Groups the bibliography library screen's views into one object that can be passed around. Each
 * field is final and assigned once in the constructor. The class does no lookup, inflation or null
 * check of its own.
 */
package databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.telvatix.elibrary.android.custom.TabDayNight;
import com.telvatix.elibrary.android.custom.TextViewDayNight;

/**
 * Views of the bibliography library screen (layout fragment_bib_library), stored as passed.
 */
public final class BibLibraryBinding {
    public final CoordinatorLayout root;
    public final ShapeableImageView ivProfile;
    public final ViewPager2 viewPager;
    public final TabDayNight tabLayout;
    public final CollapsingToolbarLayout contentToolbar;
    public final TextViewDayNight tvTitle;
    public final TextViewDayNight tvAppTitle;

    /**
     * Argument order matters: tvTitle and tvAppTitle share a type, so swapping them still compiles
     * but puts each text in the other view.
     */
    public BibLibraryBinding(CoordinatorLayout root, ShapeableImageView ivProfile, ViewPager2 viewPager,
            TabDayNight tabLayout, CollapsingToolbarLayout contentToolbar, TextViewDayNight tvTitle,
            TextViewDayNight tvAppTitle) {
        this.root = root;
        this.ivProfile = ivProfile;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.contentToolbar = contentToolbar;
        this.tvTitle = tvTitle;
        this.tvAppTitle = tvAppTitle;
    }
}
