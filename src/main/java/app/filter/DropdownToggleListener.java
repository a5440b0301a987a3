/*
 * Shows or hides a dropdown layout on each tap of the view it is attached to.
 */
package app.filter;

import android.view.View;
import android.widget.LinearLayout;

public final class DropdownToggleListener implements View.OnClickListener {
    public final LinearLayout dropdown;

    public DropdownToggleListener(LinearLayout linearLayout) {
        this.dropdown = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as open, so a dropdown that is either INVISIBLE or GONE is made
        // VISIBLE by the next tap.
        if (dropdown.getVisibility() == View.VISIBLE) {
            dropdown.setVisibility(View.GONE);
            return;
        }
        dropdown.setVisibility(View.VISIBLE);
    }
}
