/*
 * Acts either as an activity-result callback that asks the main view model to refresh its token,
 * or as a swipe-to-refresh listener that forwards the refresh to the kiosk fragment's listener.
 * The content of the activity result is never read.
 */
package app.main;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filter.KioskCategoryFragment;
import app.filter.RefreshStopAction;
import app.ui.list.ContentActionListener;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.main.MainActivity;

/**
 * Each method casts owner to a different type (MainActivity, KioskCategoryFragment),
 * so call only the method that matches the owner this instance was built with.
 */
public final class TokenOrKioskRefreshCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;

    public TokenOrKioskRefreshCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        MainViewModel mainVm = ((MainActivity) owner).mainVm;
        // An unset lateinit property throws UninitializedPropertyAccessException, so the throw
        // null after it is never reached.
        if (mainVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainVm");
            throw null;
        }
        // 15: every optional argument takes its default
        mainVm.refreshToken(null, false, null, false);
    }

    @Override
    public void onRefresh() {
        KioskCategoryFragment fragment = (KioskCategoryFragment) owner;
        ContentActionListener listener = fragment.listener;
        // onRefresh applies the same lateinit check to listener.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        // Hands 2000 and a RefreshStopAction built from this same fragment to the listener.
        listener.onRefresh(2000, new RefreshStopAction(fragment));
    }

}
