/*
 * One object serves three callback roles, and each role casts owner to a different type, so an
 * instance only works in the role its owner matches: titling library tabs, closing the email login
 * screen after a successful result, and telling an ExoPlayer listener which commands the player
 * has available.
 */
package app.information;

import android.app.Activity;

import app.library.viewmodel.LibraryTabsFragment;
import app.ui.UserSessionPrefsHolder;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity;

public final class MultiCallbackListener implements ActivityResultCallback<ActivityResult>, ListenerSet.Event<Player.Listener>, TabLayoutMediator.TabConfigurationStrategy {
    public final Object owner;

    public MultiCallbackListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        LibraryTabsFragment fragment = (LibraryTabsFragment) owner;
        String[] titles;
        // Preview mode takes the default titles whatever the login state; only a logged-in user
        // outside preview gets the member titles.
        if (fragment.isPreview()) {
            titles = fragment.getResources().getStringArray(R.array.library_tab_titles);
        } else if (UserSessionPrefsHolder.isLoggedIn()) {
            titles = fragment.getResources().getStringArray(R.array.library_tab_titles_member);
        } else {
            titles = fragment.getResources().getStringArray(R.array.library_tab_titles);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(titles);
        // position indexes the chosen array directly, so the array needs at least as many entries
        // as there are tabs.
        tab.setText(titles[position]);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Activity activity = (InformationEmailLoginActivity) owner;
        // -1 is RESULT_OK
        if (activityResult.getResultCode() == -1) {
            activity.finish();
        }
    }

    @Override
    public void invoke(Player.Listener listener) {
        // As a ListenerSet event, it is called once for each registered listener, passing the
        // commands read from the player at that moment.
        listener.onAvailableCommandsChanged(((ExoPlayer) owner).getAvailableCommands());
    }
}
