/*
 * Clears the category filter when tapped. The fragment's selected key is reset to null first, and
 * then its listener, if one is set, is told with two null arguments that no category is chosen.
 */
package app.filter;

import android.view.View;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final CategoryFilterFragment fragment;

    public ClearSearchClickListener(CategoryFilterFragment categoryFilterFragment) {
        this.fragment = categoryFilterFragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryFilterFragment fragment = this.fragment;
        fragment.setSelectedKey(null);
        CategoryFilterFragment.CategoryFilterListener listener = fragment.listener;
        // With no listener registered, the tap still clears the key but notifies nobody.
        if (listener != null) {
            listener.onCategorySelected(null, null);
        }
    }
}
