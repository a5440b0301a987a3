/*
 * Handles window insets by moving the status-bar inset into a view's top padding, keeping the
 * left, right and bottom padding as they were. It returns the same insets object it received. The
 * kind chosen at construction selects a branch. The class also carries static helpers: a
 * two-string StringBuilder concat, and a pair of functions that map between the numbers 1 to 9 and
 * the nine display-style names in both directions.
 */
package app.login;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity;
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public PaddingInsetsListener(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending before calling
     * toString.
     */
    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Numbers outside 1 to 9 reach the default branch, where throwing null raises a
     * NullPointerException.
     */
    public static String kioskDisplayTypeName(int type) {
        switch (type) {
            case 1:
                return "STYLE_PLACEHOLDER";
            case 2:
                return "STYLE_SECTION_DATA";
            case 3:
                return "STYLE_CIRCULAR_LOGO";
            case 4:
                return "STYLE_CATEGORY_EBOOK";
            case 5:
                return "STYLE_POPULAR_EBOOK";
            case 6:
                return "STYLE_EBOOK_COVER";
            case 7:
                return "STYLE_EBOOK_COVER_DUAL";
            case 8:
                return "STYLE_EBOOK_COVER_TITLE";
            case 9:
                return "STYLE_EBOOK_COVER_DETAILS";
            default:
                throw null;
        }
    }

    /**
     * This is the inverse of kioskDisplayTypeName. For example, "STYLE_EBOOK_COVER_DUAL" gives 7,
     * and kioskDisplayTypeName(7) returns that name again. Matching uses equals, so it is exact
     * and case-sensitive.
     */
    public static int kioskDisplayTypeOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("STYLE_PLACEHOLDER")) {
            return 1;
        }
        if (name.equals("STYLE_SECTION_DATA")) {
            return 2;
        }
        if (name.equals("STYLE_CIRCULAR_LOGO")) {
            return 3;
        }
        if (name.equals("STYLE_CATEGORY_EBOOK")) {
            return 4;
        }
        if (name.equals("STYLE_POPULAR_EBOOK")) {
            return 5;
        }
        if (name.equals("STYLE_EBOOK_COVER")) {
            return 6;
        }
        if (name.equals("STYLE_EBOOK_COVER_DUAL")) {
            return 7;
        }
        if (name.equals("STYLE_EBOOK_COVER_TITLE")) {
            return 8;
        }
        if (!name.equals("STYLE_EBOOK_COVER_DETAILS")) {
            // Any string that matched none of the nine names fails here with an
            // IllegalArgumentException whose message ends with that string.
            throw new IllegalArgumentException("No enum constant com.telvatix.kiosk.constants.KioskDisplayType.".concat(name));
        }
        return 9;
    }

    // pads the view's top by the status bar inset
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 0:
                {
                    // Only the statusBars inset type is read, so navigation-bar or cutout insets
                    // never change the padding.
                    int top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                    view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                    // Returning the insets unchanged passes them on unconsumed.
                    return windowInsetsCompat;
                }
            default:
                {
                    int top = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                    view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                    return windowInsetsCompat;
                }
        }
    }
}
