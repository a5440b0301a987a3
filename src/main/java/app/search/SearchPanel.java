package app.search;

import android.widget.EditText;

/**
 * A search box: its input field, and reset(), which returns the screen to its unfiltered state
 * after the field is cleared (app.password.ActionClickListener).
 */
public abstract class SearchPanel {
    public EditText searchInput;

    public abstract void reset();
}
