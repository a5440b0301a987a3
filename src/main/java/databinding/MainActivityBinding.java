package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvatix.elibrary.android.custom.BottomNavViewDayNight;

/**
 * Views of the main screen (layout activity_main): the bottom navigation, the back and refresh
 * icons and the loading indicator. MainActivity looks them up and builds this holder itself.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BottomNavViewDayNight bnvNavigation;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ProgressBar loadingBookmark;

    public MainActivityBinding(@NonNull FrameLayout rootView, @NonNull BottomNavViewDayNight bnvNavigation,
            @NonNull ImageView ivBack, @NonNull ImageView ivRefresh, @NonNull ProgressBar loadingBookmark) {
        this.rootView = rootView;
        this.bnvNavigation = bnvNavigation;
        this.ivBack = ivBack;
        this.ivRefresh = ivRefresh;
        this.loadingBookmark = loadingBookmark;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
