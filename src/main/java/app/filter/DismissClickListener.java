/*
 * Closes the category filter fragment by calling its dismiss method whenever the bound view is
 * tapped.
 */
package app.filter;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CategoryFilterFragment fragment;

    public DismissClickListener(CategoryFilterFragment categoryFilterFragment) {
        this.fragment = categoryFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
