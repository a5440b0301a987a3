/*
 * Looks up the eight views of the sort sheet by id and stores them under the field names the
 * listeners use. There is no inflate, so the caller passes an inflated sheet to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the sort sheet (R.layout.sort_filter). title/titleAlt sort by start date,
 * rentAmount/rentAmountAlt by rent amount, waitingAmount/waitingAmountAlt by waiting amount;
 * itemLayout applies, dismissButton closes. Their listeners send TRUE for title, rentAmount and
 * waitingAmountAlt, which the API reads as isAsc: those fields get the ascending options' views.
 */
public final class SortFilterBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleAlt;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView rentAmountAlt;
    @NonNull
    public final TextView rentAmount;
    @NonNull
    public final TextView waitingAmount;
    @NonNull
    public final TextView waitingAmountAlt;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView dismissButton;

    /**
     * Parameters are positional and the six sort TextViews are interchangeable by type, so the
     * order here must match the found[] indices in bind.
     */
    private SortFilterBinding(LinearLayout root, TextView titleAlt, TextView title, TextView rentAmountAlt,
            TextView rentAmount, TextView waitingAmount, TextView waitingAmountAlt, LinearLayout itemLayout,
            TextView dismissButton) {
        this.root = root;
        this.titleAlt = titleAlt;
        this.title = title;
        this.rentAmountAlt = rentAmountAlt;
        this.rentAmount = rentAmount;
        this.waitingAmount = waitingAmount;
        this.waitingAmountAlt = waitingAmountAlt;
        this.itemLayout = itemLayout;
        this.dismissButton = dismissButton;
    }

    @NonNull
    public static SortFilterBinding bind(@NonNull View view) {
        // Index to field: 0 start date descending to titleAlt, 1 ascending to title, 2 rent
        // descending to rentAmountAlt, 3 ascending to rentAmount, 4 waiting descending to
        // waitingAmount, 5 ascending to waitingAmountAlt, 6 item layout, 7 dismiss button.
        int[] ids = {R.id.sort_start_date_descending, R.id.sort_start_date_ascending, R.id.sort_rent_amount_descending,
                R.id.sort_rent_amount_ascending, R.id.sort_waiting_amount_descending,
                R.id.sort_waiting_amount_ascending, R.id.sort_item_layout, R.id.sort_dismiss_button};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The first missing id ends the loop with its resource name in the message; later ids
            // are not looked up.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // view must be a LinearLayout, as must the view at index 6, or these casts throw
        // ClassCastException.
        return new SortFilterBinding((LinearLayout) view, (TextView) found[0], (TextView) found[1], (TextView) found[2],
                (TextView) found[3], (TextView) found[4], (TextView) found[5], (LinearLayout) found[6],
                (TextView) found[7]);
    }
}
