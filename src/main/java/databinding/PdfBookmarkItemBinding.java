/*
 * Holds one bookmark row's views, which are either passed to the constructor or found by id after
 * the row layout is inflated. Unlike a bind that checks every view, these lookups are never
 * checked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvatix.elibrary.android.R;

/**
 * Views of one bookmark row (layout item_bookmark): chapter title, percentage, date, delete button.
 */
public final class PdfBookmarkItemBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView percentText;
    public final TextView dateText;
    public final ImageView deleteButton;

    public PdfBookmarkItemBinding(LinearLayout root, TextView titleText, TextView percentText, TextView dateText, ImageView deleteButton) {
        this.root = root;
        this.titleText = titleText;
        this.percentText = percentText;
        this.dateText = dateText;
        this.deleteButton = deleteButton;
    }

    /** Inflates a row for [parent] without attaching it (the RecyclerView attaches it). */
    public static PdfBookmarkItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent decides the LayoutParams type built from the row root's attributes; with false,
        // the row is not added to parent.
        View view = inflater.inflate(R.layout.item_bookmark, parent, false);
        // The cast throws unless the root is a LinearLayout; an id absent from the layout leaves a
        // null field and raises no error.
        return new PdfBookmarkItemBinding((LinearLayout) view,
                view.findViewById(R.id.bookmark_title_text), view.findViewById(R.id.bookmark_percent_text),
                view.findViewById(R.id.bookmark_date_text), view.findViewById(R.id.bookmark_delete_button));
    }
}
