/*
 * Builds the bookmark list screen's view holder in one of two ways: the caller passes the views to
 * the constructor, or inflate inflates the layout and looks up each view by id. The fields are
 * final, so a holder keeps pointing at the views of one inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvatix.elibrary.android.R;

/**
 * Views of the PDF bookmark list screen (layout pdf_bookmark_activity): app bar with back button
 * and title, the list and its empty text.
 */
public final class PdfBookmarkActivityBinding {
    public final LinearLayout root;
    public final RelativeLayout appBar;
    public final ImageView backButton;
    public final TextView titleText;
    public final RecyclerView bookmarkList;
    public final TextView emptyText;

    public PdfBookmarkActivityBinding(LinearLayout root, RelativeLayout appBar, ImageView backButton,
            TextView titleText, RecyclerView bookmarkList, TextView emptyText) {
        this.root = root;
        this.appBar = appBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.bookmarkList = bookmarkList;
        this.emptyText = emptyText;
    }

    public static PdfBookmarkActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so whoever uses the binding
        // must put root into the view tree.
        View view = inflater.inflate(R.layout.pdf_bookmark_activity, null, false);
        // The cast throws ClassCastException unless the layout root is a LinearLayout; an id
        // missing from the layout is not checked and leaves that field null.
        return new PdfBookmarkActivityBinding((LinearLayout) view,
                view.findViewById(R.id.pdf_bookmark_app_bar), view.findViewById(R.id.pdf_bookmark_back_button),
                view.findViewById(R.id.pdf_bookmark_title_text), view.findViewById(R.id.pdf_bookmark_list),
                view.findViewById(R.id.pdf_bookmark_empty_text));
    }
}
