package app.information;

import android.app.Activity;

import app.library.viewmodel.LibraryTabsFragment;
import app.ui.UserSessionPrefsHolder;

import com.google.android.material.tabs.TabLayout;
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity;

/**
 * One object serves three callback types; owner must be of whatever type the invoked callback
 * casts it to.
 */
public final class MultiCallbackListener implements androidx.activity.result.b_2, j4.o_2.a_2, com.google.android.material.tabs.c_2.b_2 {
    public final Object owner;

    public MultiCallbackListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.g_2 tab, int position) {
        LibraryTabsFragment fragment = (LibraryTabsFragment) owner;
        String[] titles;
        if (fragment.useDefaultTabs) {
            titles = fragment.getResources().getStringArray(2130903049);
        } else if (UserSessionPrefsHolder.isLoggedIn()) {
            titles = fragment.getResources().getStringArray(2130903050);
        } else {
            titles = fragment.getResources().getStringArray(2130903049);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(titles);
        // position must be within the chosen array, or this throws ArrayIndexOutOfBoundsException.
        tab.a(titles[position]);
    }

    @Override
    public void b(Object result) {
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        Activity activity = (InformationEmailLoginActivity) owner;
        // -1 is RESULT_OK
        if (activityResult.a == -1) {
            // Any other result, such as a cancel, leaves the login screen open.
            activity.finish();
        }
    }

    @Override
    public void invoke(Object listener) {
        ((com.google.android.exoplayer2.t_2.c_2) listener).j(((com.google.android.exoplayer2.i_2) owner).M);
    }
}
