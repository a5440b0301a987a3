/*
 * Holds the views of the library tab screen as typed fields, so callers reach them without looking
 * them up by id. The class has no inflate or bind method: whoever builds it finds each view and
 * passes it to the constructor, and the references never change after that. getRoot hands back the
 * CoordinatorLayout that contains them all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.custom.TabDayNight;
import com.telvatix.elibrary.android.custom.TextViewDayNight;

/** View binding for layout/view_library_tabs.xml: the library tab: a collapsing header with the library name and profile image over tabs and their pages. */
public final class LibraryTabsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final View profileImage;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabDayNight tabs;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TextViewDayNight titleView;

    @NonNull
    public final TextViewDayNight subtitleView;

    public LibraryTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull View profileImage, @NonNull ViewPager2 viewPager, @NonNull TabDayNight tabs, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextViewDayNight titleView, @NonNull TextViewDayNight subtitleView) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.collapsingToolbar = collapsingToolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
