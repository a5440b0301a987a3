/*
 * Holds the keyword search sheet's views in final fields set once by the constructor. Nothing here
 * inflates or finds views, so the caller passes them in parameter order, and no argument is
 * checked.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the keyword search sheet (layout bottom_sheet_search_keyword), stored as passed.
 */
public final class SearchKeywordBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final LinearLayout emptyState;
    public final LinearLayout resultsFooter;
    public final TextView cancelText;
    public final Button confirmButton;
    public final EditText searchEdit;

    /**
     * Two LinearLayout parameters follow the list, emptyState before resultsFooter, so swapping
     * them still compiles.
     */
    public SearchKeywordBinding(LinearLayout root, RecyclerView list, LinearLayout emptyState, LinearLayout resultsFooter, TextView cancelText, Button confirmButton, EditText searchEdit) {
        this.root = root;
        this.list = list;
        this.emptyState = emptyState;
        this.resultsFooter = resultsFooter;
        this.cancelText = cancelText;
        this.confirmButton = confirmButton;
        this.searchEdit = searchEdit;
    }
}
