/*
 * Finds seven child views in a row layout by id and wraps each in its own DayProgressBinding,
 * keeping the seven nested bindings in order as itemOne to itemSeven. bind looks the children up
 * one after another, stops at the first one missing and throws with its resource name; the
 * constructor only stores the nested bindings.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ItemGroupBinding {
    public final DayProgressBinding itemOne;

    public final DayProgressBinding itemTwo;

    public final DayProgressBinding itemThree;

    public final DayProgressBinding itemFour;

    public final DayProgressBinding itemFive;

    public final DayProgressBinding itemSix;

    public final DayProgressBinding itemSeven;

    public ItemGroupBinding(@NonNull DayProgressBinding itemOne, @NonNull DayProgressBinding itemTwo, @NonNull DayProgressBinding itemThree, @NonNull DayProgressBinding itemFour, @NonNull DayProgressBinding itemFive, @NonNull DayProgressBinding itemSix, @NonNull DayProgressBinding itemSeven) {
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View rootView) {
        // id is declared ahead of the nested ifs because the error path after them reads it once
        // they have all been left.
        int id;
        View viewE;
        View viewE2;
        View viewE3;
        View viewE4;
        View viewE5;
        View viewE6;
        View viewE7;
        id = 2131362971;
        viewE = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (viewE != null) {
            // Each nested binding is built as soon as its view is found, so
            // DayProgressBinding.bind for the first child runs before the second child is even
            // looked up.
            DayProgressBinding itemOne = DayProgressBinding.bind(viewE);
            id = 2131362972;
            viewE2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewE2 != null) {
                DayProgressBinding itemTwo = DayProgressBinding.bind(viewE2);
                id = 2131362973;
                viewE3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (viewE3 != null) {
                    DayProgressBinding itemThree = DayProgressBinding.bind(viewE3);
                    id = 2131362974;
                    viewE4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (viewE4 != null) {
                        DayProgressBinding itemFour = DayProgressBinding.bind(viewE4);
                        id = 2131362975;
                        viewE5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (viewE5 != null) {
                            DayProgressBinding itemFive = DayProgressBinding.bind(viewE5);
                            id = 2131362976;
                            viewE6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (viewE6 != null) {
                                DayProgressBinding itemSix = DayProgressBinding.bind(viewE6);
                                id = 2131362977;
                                viewE7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (viewE7 != null) {
                                    DayProgressBinding itemSeven = DayProgressBinding.bind(viewE7);
                                    // The root must be a LinearLayout, or this cast throws
                                    // ClassCastException before the holder is built.
                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                    return new ItemGroupBinding(itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id is the one assigned just before that
        // lookup, for example the fourth id when the first three children were found and the
        // fourth is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
