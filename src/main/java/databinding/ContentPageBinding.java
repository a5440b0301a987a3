/*
 * Bundles the kiosk content page's views into one object built from views the caller has already
 * found. The root is kept private behind getRoot, and each other view is a public final field. The
 * constructor only stores what it is given and checks nothing.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the kiosk content page (R.layout.fragment_content_page): title, the filter rows (trend,
 * publisher, two highlight rows with icon and label, two slot rows with label) and the action
 * label. The fragment looks them up and passes them in; the page list goes into the holder.
 */
public final class ContentPageBinding {
    /**
     * Private, unlike the other fields, so getRoot is the only way to reach the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout trendRow;

    @NonNull
    public final LinearLayout firstHighlightRow;

    @NonNull
    public final ImageView firstHighlightIcon;

    @NonNull
    public final TextView firstHighlightLabel;

    @NonNull
    public final LinearLayout publisherRow;

    @NonNull
    public final LinearLayout slotBRow;

    @NonNull
    public final TextView slotBLabel;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final LinearLayout slotARow;

    @NonNull
    public final LinearLayout secondHighlightRow;

    @NonNull
    public final ImageView secondHighlightIcon;

    @NonNull
    public final TextView secondHighlightLabel;

    @NonNull
    public final TextView slotALabel;

    @NonNull
    public final TextView titleView;

    /**
     * Callers must follow this exact order. The parameters are not grouped by row: slot B comes
     * before slot A, and labels are separated from their rows. With six LinearLayouts and six
     * TextViews in the list, the compiler cannot catch a swapped pair. For example, passing
     * slotALabel in slotBLabel's place compiles, and slot A's text then ends up in slot B's row.
     */
    public ContentPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout trendRow,
            @NonNull LinearLayout firstHighlightRow,
            @NonNull ImageView firstHighlightIcon,
            @NonNull TextView firstHighlightLabel,
            @NonNull LinearLayout publisherRow,
            @NonNull LinearLayout slotBRow,
            @NonNull TextView slotBLabel,
            @NonNull TextView actionLabel,
            @NonNull LinearLayout slotARow,
            @NonNull LinearLayout secondHighlightRow,
            @NonNull ImageView secondHighlightIcon,
            @NonNull TextView secondHighlightLabel,
            @NonNull TextView slotALabel,
            @NonNull TextView titleView) {
        // Plain assignments with no null checks, so the annotations are the only guard.
        this.rootView = rootView;
        this.trendRow = trendRow;
        this.firstHighlightRow = firstHighlightRow;
        this.firstHighlightIcon = firstHighlightIcon;
        this.firstHighlightLabel = firstHighlightLabel;
        this.publisherRow = publisherRow;
        this.slotBRow = slotBRow;
        this.slotBLabel = slotBLabel;
        this.actionLabel = actionLabel;
        this.slotARow = slotARow;
        this.secondHighlightRow = secondHighlightRow;
        this.secondHighlightIcon = secondHighlightIcon;
        this.secondHighlightLabel = secondHighlightLabel;
        this.slotALabel = slotALabel;
        this.titleView = titleView;
    }

    /**
     * Returns the same stored root on every call.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
