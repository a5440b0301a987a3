/*
 * Gives typed access to the six views that show an item's loan figures. bind is the only way to
 * get an instance. It looks up the concurrent row and its three texts first, then the rented and
 * waiting counts. It returns the holder only when all six exist; otherwise it throws a
 * NullPointerException built from the resource name of the first one missing. The holder keeps the
 * root it was bound to and returns it from getRoot.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * The loan figures of the kiosk details sheet (inside R.layout.detail_book): the concurrent row
 * (label, copies in all and copies left), times rented and members waiting.
 */
public final class DetailStatsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout concurrentRow;

    @NonNull
    public final TextView concurrentLabel;

    @NonNull
    public final TextView concurrent;

    @NonNull
    public final TextView remainConcurrent;

    @NonNull
    public final TextView rentHistory;

    @NonNull
    public final TextView waitingAmount;

    private DetailStatsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout concurrentRow,
            @NonNull TextView concurrentLabel, @NonNull TextView concurrent,
            @NonNull TextView remainConcurrent, @NonNull TextView rentHistory,
            @NonNull TextView waitingAmount) {
        this.rootView = rootView;
        this.concurrentRow = concurrentRow;
        this.concurrentLabel = concurrentLabel;
        this.concurrent = concurrent;
        this.remainConcurrent = remainConcurrent;
        this.rentHistory = rentHistory;
        this.waitingAmount = waitingAmount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Fails with the resource name of the first view the block lacks. */
    @NonNull
    public static DetailStatsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after it can read which lookup failed;
        // each step overwrites it just before searching.
        int id;
        missingId: {
            // Lookups run top to bottom, so if both detail_concurrent and detail_waiting_amount
            // are missing, only detail_concurrent is reported.
            id = R.id.detail_concurrent_row;
            // findChildViewById takes its return type from the variable, so a view with this id
            // that is not a LinearLayout throws ClassCastException here rather than being reported
            // as missing.
            LinearLayout concurrentRow = ViewBindings.findChildViewById(rootView, id);
            if (concurrentRow == null) {
                break missingId;
            }
            id = R.id.detail_concurrent_label;
            TextView concurrentLabel = ViewBindings.findChildViewById(rootView, id);
            if (concurrentLabel == null) {
                break missingId;
            }
            id = R.id.detail_concurrent;
            TextView concurrent = ViewBindings.findChildViewById(rootView, id);
            if (concurrent == null) {
                break missingId;
            }
            id = R.id.detail_remain_concurrent;
            TextView remainConcurrent = ViewBindings.findChildViewById(rootView, id);
            if (remainConcurrent == null) {
                break missingId;
            }
            id = R.id.detail_rent_history;
            TextView rentHistory = ViewBindings.findChildViewById(rootView, id);
            if (rentHistory == null) {
                break missingId;
            }
            id = R.id.detail_waiting_amount;
            TextView waitingAmount = ViewBindings.findChildViewById(rootView, id);
            if (waitingAmount == null) {
                break missingId;
            }
            // Reached only when all six lookups returned non-null; the root must be a LinearLayout
            // for the cast to succeed.
            return new DetailStatsBinding((LinearLayout) rootView, concurrentRow, concurrentLabel,
                    concurrent, remainConcurrent, rentHistory, waitingAmount);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
