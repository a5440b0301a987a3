/*
 * Plays one of two roles depending on the owner it is built with: a tab configurer for the client
 * store tabs, or a result callback for the login screen.
 */
package app.login;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telvatix.elibrary.android.features.library.client.ClientStoreTabFragment;
import com.telvatix.elibrary.android.features.login.LoginActivity;

import app.activity.Navigator;

public final class TabConfigResultListener implements ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy {
    private final Object owner;

    public TabConfigResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The owner must be the tab fragment here; any other owner fails the cast.
        ClientStoreTabFragment.configureTab((ClientStoreTabFragment) this.owner, tab, position);
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        LoginActivity self = (LoginActivity) this.owner;
        // Only RESULT_OK continues. The login screen then reports success to its own caller and
        // opens the main screen with clients.
        if (result.getResultCode() == Activity.RESULT_OK) {
            self.setResult(Activity.RESULT_OK);
            Navigator.openMainWithClients(self, null);
        }
    }

}
