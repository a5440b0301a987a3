/*
 * Binds the category filter sheet's views by id. bind looks up 32 ids in a fixed order: clear and
 * dismiss first, then the thirty items. It stops with a NullPointerException naming the first id
 * it cannot find among the root's children. The found views are cast to TextView and handed to the
 * private constructor, which copies the item array into item1 to item30 by position, so a binding
 * exists only when every view was found. The root itself is cast to LinearLayout, so bind needs
 * the sheet's top-level view, not one of its children.
 */
package app.filter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of the category filter sheet (R.layout.category_filter): thirty category choices item1 to
 * item30, the clear button and the dismiss button.
 */
public final class CategoryFilterBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; a root of any other type makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * Taken from the third looked-up id, category_filter_item_1; each later itemN comes from
     * category_filter_item_N in the same way.
     */
    @NonNull
    public final TextView item1;
    @NonNull
    public final TextView item2;
    @NonNull
    public final TextView item3;
    @NonNull
    public final TextView item4;
    @NonNull
    public final TextView item5;
    @NonNull
    public final TextView item6;
    @NonNull
    public final TextView item7;
    @NonNull
    public final TextView item8;
    @NonNull
    public final TextView item9;
    @NonNull
    public final TextView item10;
    @NonNull
    public final TextView item11;
    @NonNull
    public final TextView item12;
    @NonNull
    public final TextView item13;
    @NonNull
    public final TextView item14;
    @NonNull
    public final TextView item15;
    @NonNull
    public final TextView item16;
    @NonNull
    public final TextView item17;
    @NonNull
    public final TextView item18;
    @NonNull
    public final TextView item19;
    @NonNull
    public final TextView item20;
    @NonNull
    public final TextView item21;
    @NonNull
    public final TextView item22;
    @NonNull
    public final TextView item23;
    @NonNull
    public final TextView item24;
    @NonNull
    public final TextView item25;
    @NonNull
    public final TextView item26;
    @NonNull
    public final TextView item27;
    @NonNull
    public final TextView item28;
    @NonNull
    public final TextView item29;
    @NonNull
    public final TextView item30;
    @NonNull
    public final TextView clearSearch;
    @NonNull
    public final TextView dismissButton;

    /**
     * Needs items to hold at least 30 views: items[0] becomes item1 and items[29] becomes item30,
     * so the array order is the item order.
     */
    private CategoryFilterBinding(LinearLayout root, TextView clearSearch, TextView dismissButton, TextView[] items) {
        this.root = root;
        this.clearSearch = clearSearch;
        this.dismissButton = dismissButton;
        this.item1 = items[0];
        this.item2 = items[1];
        this.item3 = items[2];
        this.item4 = items[3];
        this.item5 = items[4];
        this.item6 = items[5];
        this.item7 = items[6];
        this.item8 = items[7];
        this.item9 = items[8];
        this.item10 = items[9];
        this.item11 = items[10];
        this.item12 = items[11];
        this.item13 = items[12];
        this.item14 = items[13];
        this.item15 = items[14];
        this.item16 = items[15];
        this.item17 = items[16];
        this.item18 = items[17];
        this.item19 = items[18];
        this.item20 = items[19];
        this.item21 = items[20];
        this.item22 = items[21];
        this.item23 = items[22];
        this.item24 = items[23];
        this.item25 = items[24];
        this.item26 = items[25];
        this.item27 = items[26];
        this.item28 = items[27];
        this.item29 = items[28];
        this.item30 = items[29];
    }

    @NonNull
    public static CategoryFilterBinding bind(@NonNull View view) {
        // The order matters: positions 0 and 1 are read as clear and dismiss, and positions 2 to
        // 31 as the thirty items, so inserting an id in the middle shifts every later field.
        int[] ids = {R.id.category_filter_clear, R.id.category_filter_dismiss, R.id.category_filter_item_1, R.id.category_filter_item_2, R.id.category_filter_item_3, R.id.category_filter_item_4, R.id.category_filter_item_5, R.id.category_filter_item_6, R.id.category_filter_item_7, R.id.category_filter_item_8, R.id.category_filter_item_9, R.id.category_filter_item_10, R.id.category_filter_item_11, R.id.category_filter_item_12, R.id.category_filter_item_13, R.id.category_filter_item_14, R.id.category_filter_item_15, R.id.category_filter_item_16, R.id.category_filter_item_17, R.id.category_filter_item_18, R.id.category_filter_item_19, R.id.category_filter_item_20, R.id.category_filter_item_21, R.id.category_filter_item_22, R.id.category_filter_item_23, R.id.category_filter_item_24, R.id.category_filter_item_25, R.id.category_filter_item_26, R.id.category_filter_item_27, R.id.category_filter_item_28, R.id.category_filter_item_29, R.id.category_filter_item_30};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // Only the first missing id is reported, because the loop ends at the throw.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        TextView[] items = new TextView[30];
        for (int i = 0; i < 30; i++) {
            // The offset of 2 skips clear and dismiss: i = 0 reads found[2] (item 1), and i = 29
            // reads found[31] (item 30).
            items[i] = (TextView) found[i + 2];
        }
        return new CategoryFilterBinding((LinearLayout) view, (TextView) found[0], (TextView) found[1], items);
    }
}
