/*
 * Holds direct references to the views of one reading-statistics row, so callers fill them without
 * searching the tree again. inflate builds the row, attaches it if asked, finds each child by id
 * and passes all of them to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvatix.elibrary.android.R;

/**
 * Views of one reading-statistics row (layout item_reading_stat): read, borrow and return dates,
 * reading time and the share of the loan spent reading, as text and as a bar.
 */
public final class ReadingStatItemBinding {
    public final LinearLayout root;
    public final TextView readDateText;
    public final TextView borrowDateText;
    public final TextView returnDateText;
    public final TextView readingTimeText;
    public final TextView percentText;
    public final ProgressBar progressView;

    public ReadingStatItemBinding(LinearLayout root, TextView readDateText, TextView borrowDateText, TextView returnDateText,
                                  TextView readingTimeText, TextView percentText, ProgressBar progressView) {
        this.root = root;
        this.readDateText = readDateText;
        this.borrowDateText = borrowDateText;
        this.returnDateText = returnDateText;
        this.readingTimeText = readingTimeText;
        this.percentText = percentText;
        this.progressView = progressView;
    }

    public static ReadingStatItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the row's layout params,
        // and it returns the row itself rather than the parent. Attaching is then done by hand,
        // which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_reading_stat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The findViewById results are not checked, so a layout that lacks an id leaves that field
        // null. A root that is not a LinearLayout, or a child of another class, fails here with
        // ClassCastException.
        return new ReadingStatItemBinding((LinearLayout) view,
                view.findViewById(R.id.stat_read_date_text), view.findViewById(R.id.stat_borrow_date_text),
                view.findViewById(R.id.stat_return_date_text), view.findViewById(R.id.stat_reading_time_text),
                view.findViewById(R.id.stat_percent_text), view.findViewById(R.id.stat_progress_view));
    }
}
