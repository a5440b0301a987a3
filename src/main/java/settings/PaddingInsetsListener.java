package settings;

import android.view.View;

import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity;

import common.InsetPadding;
import common.PaddingTarget;
import insets.InsetsCompat;
import insets.OnApplyInsetsListener;

/**
 * type 0 sets the top padding from inset type 1. Every other value sets the bottom padding from
 * inset type 2.
 */
public final class PaddingInsetsListener implements OnApplyInsetsListener {
    public final int type;

    public PaddingInsetsListener(int i) {
        this.type = i;
    }

    public static void autoApplyInsets(InsetPadding.Multi multiTypePadding, InsetPadding.Values paddingTypes, PaddingTarget view, InsetPadding.Multi multiValPadding, InsetPadding.Values paddingValue) {
        // The two paddings are applied in this order, types first and values second.
        view.applyPadding(InsetPadding.combine(multiTypePadding, paddingTypes));
        view.applyPadding(InsetPadding.combine(multiValPadding, paddingValue));
    }

    @Override // insets.OnApplyInsetsListener
    public InsetsCompat applyInsets(View view, InsetsCompat windowInsets) {
        switch (this.type) {
            case 0:
                // Only the one edge is replaced and the other sides are kept. The insets are
                // returned unconsumed, so child views still receive them.
                int i2 = windowInsets.impl.getInsets(1).top;
                view.setPadding(view.getPaddingLeft(), i2, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsets;
            default:
                int i3 = CatalogPollsActivity.DEFAULT_FLAG;
                int i4 = windowInsets.impl.getInsets(2).bottom;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i4);
                return windowInsets;
        }
    }
}
