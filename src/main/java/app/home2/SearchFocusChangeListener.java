/*
 * Switches the home header between title mode and search mode as the search field gains or loses
 * focus. Gaining focus hides the header title and shows the close button. Losing focus restores
 * the title only when the search input is empty, so typed text keeps the close button visible, and
 * then hides the soft keyboard.
 */
package app.home2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.binding.HomeBinding;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final HomeFragment fragment;

    public SearchFocusChangeListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        HomeFragment fragment = this.fragment;
        if (hasFocus) {
            HomeBinding binding = fragment.binding;
            // 8 and 0 are View.GONE and View.VISIBLE.
            binding.headerTitle.setVisibility(8);
            fragment.binding.closeButton.setVisibility(0);
            // The early return leaves the keyboard alone while the field holds focus.
            return;
        }
        HomeBinding binding = fragment.binding;
        CharSequence text = binding.searchInput.getText();
        // A null or empty text counts as no search, for example after the query has been cleared.
        if (text == null || text.length() == 0) {
            fragment.binding.closeButton.setVisibility(8);
            fragment.binding.headerTitle.setVisibility(0);
        }
        // The keyboard is hidden on every focus loss, whether or not the input is empty.
        Object systemService = fragment.requireContext().getSystemService("input_method");
        InputMethodManager manager;
        if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
        } else {
            manager = null;
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
