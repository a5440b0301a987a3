/*
 * Inflates a search result row that shows two ranked books and collects eighteen child views, nine
 * for each book, after checking that every one is present. Fields ending in 1 belong to the first
 * book and fields ending in 2 to the second, in the same order. The constructor is private, so
 * inflate is the only way to build one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/**
 * Views of R.layout.search_result_item. Search result row: two ranked books, each with number, cover, file-type badge, title, author and rent, hold and free counts.
 */
public final class SearchResultBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final TextView bookNumber1;
    @NonNull
    public final ImageView coverImage1;
    @NonNull
    public final ImageView format1;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TextView author1;
    @NonNull
    public final TextView rentCount1;
    @NonNull
    public final TextView holdCount1;
    @NonNull
    public final TextView freeCount1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final TextView bookNumber2;
    @NonNull
    public final ImageView coverImage2;
    @NonNull
    public final ImageView format2;
    @NonNull
    public final TextView title2;
    @NonNull
    public final TextView author2;
    @NonNull
    public final TextView rentCount2;
    @NonNull
    public final TextView holdCount2;
    @NonNull
    public final TextView freeCount2;

    private SearchResultBinding(LinearLayout root, LinearLayout linearLayout1, TextView bookNumber1, ImageView coverImage1, ImageView format1, TextView title1, TextView author1, TextView rentCount1, TextView holdCount1, TextView freeCount1, LinearLayout linearLayout2, TextView bookNumber2, ImageView coverImage2, ImageView format2, TextView title2, TextView author2, TextView rentCount2, TextView holdCount2, TextView freeCount2) {
        this.root = root;
        this.linearLayout1 = linearLayout1;
        this.bookNumber1 = bookNumber1;
        this.coverImage1 = coverImage1;
        this.format1 = format1;
        this.title1 = title1;
        this.author1 = author1;
        this.rentCount1 = rentCount1;
        this.holdCount1 = holdCount1;
        this.freeCount1 = freeCount1;
        this.linearLayout2 = linearLayout2;
        this.bookNumber2 = bookNumber2;
        this.coverImage2 = coverImage2;
        this.format2 = format2;
        this.title2 = title2;
        this.author2 = author2;
        this.rentCount2 = rentCount2;
        this.holdCount2 = holdCount2;
        this.freeCount2 = freeCount2;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the row only takes the parent's layout params here. It is
        // added to the parent only when attachToParent is true and parent is not null.
        View view = inflater.inflate(R.layout.search_result_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // The ids list the first book's nine views, then the second book's nine in the same order.
        // So index i + 9 is the second book's counterpart of index i: index 2 is coverImage1 and
        // index 11 is coverImage2.
        int[] ids = {R.id.search_result_linear_layout_1, R.id.search_result_book_number_1, R.id.search_result_cover_image_1, R.id.search_result_format_1, R.id.search_result_title_1, R.id.search_result_author_1, R.id.search_result_rent_count_1, R.id.search_result_hold_count_1, R.id.search_result_free_count_1, R.id.search_result_linear_layout_2, R.id.search_result_book_number_2, R.id.search_result_cover_image_2, R.id.search_result_format_2, R.id.search_result_title_2, R.id.search_result_author_2, R.id.search_result_rent_count_2, R.id.search_result_hold_count_2, R.id.search_result_free_count_2};
        View[] found = new View[ids.length];
        // The lookup stops at the first missing id and throws a NullPointerException with its
        // resource name. For example, a layout lacking the second book's hold count passes the
        // first sixteen lookups and then fails at index 16.
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast follows the id order above. One book's number, title, author and three counts
        // are all TextViews, so a misordered id still compiles but binds the wrong text. The root
        // must be a LinearLayout, or the first cast throws ClassCastException.
        return new SearchResultBinding((LinearLayout) view, (LinearLayout) found[0], (TextView) found[1], (ImageView) found[2], (ImageView) found[3], (TextView) found[4], (TextView) found[5], (TextView) found[6], (TextView) found[7], (TextView) found[8], (LinearLayout) found[9], (TextView) found[10], (ImageView) found[11], (ImageView) found[12], (TextView) found[13], (TextView) found[14], (TextView) found[15], (TextView) found[16], (TextView) found[17]);
    }
}
