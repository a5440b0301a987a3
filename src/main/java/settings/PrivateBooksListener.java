/*
 * Two unrelated callbacks share this class through an untyped target. As an activity result
 * callback, target is a SettingsFragment, and an OK result tells its deleteAccountListener that
 * the account was deleted. As a refresh listener, target is a PrivateBooksActivity whose books are
 * reloaded through its static refresh method.
 */
package settings;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.features.library.client.book.PrivateBooksActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateBooksListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public PrivateBooksListener(Object target) {
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        SettingsFragment fragment = (SettingsFragment) this.target;
        // Any other result code, including a cancel, does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            SettingsFragment.DeleteAccountListener listener = fragment.deleteAccountListener;
            // deleteAccountListener must be assigned before the result comes back, or this throws.
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deleteAccountListener");
                throw null;
            }
            listener.onAccountDeleted();
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        PrivateBooksActivity.refreshBooks((PrivateBooksActivity) this.target);
    }
}
