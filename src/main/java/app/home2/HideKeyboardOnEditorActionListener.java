/*
 * Hides the soft keyboard when the search IME action comes from a text field on the home screen,
 * reaching the input method service through the fragment's context. It returns false on every
 * path, so the event is never marked handled and the text view's own handling still runs.
 */
package app.home2;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class HideKeyboardOnEditorActionListener implements TextView.OnEditorActionListener {
    public final HomeFragment fragment;

    public HideKeyboardOnEditorActionListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Fragment fragment = this.fragment;
        // 3 is the search IME action
        if (actionId == 3) {
            // requireContext throws if the fragment is not attached; the instanceof check turns a
            // missing or different service into a no-op.
            Object systemService = fragment.requireContext().getSystemService("input_method");
            InputMethodManager manager;
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            } else {
                manager = null;
            }
            if (manager != null) {
                manager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }
        return false;
    }
}
