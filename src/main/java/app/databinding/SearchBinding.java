/*
 * Bundles the search screen's views into final fields so the screen code can use them without
 * further lookups. Nothing here inflates or checks the views. The caller must pass every view
 * non-null and of its declared type.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the kiosk search screen (fragment_search): the two mirrored query fields and the search
 * button, the hint, the page-data chips, the total count and the three result sections (e-books,
 * magazines, newspapers) with their lists. The fragment looks them up and passes them in.
 */
public final class SearchBinding {
    /**
     * The root is a ConstraintLayout, unlike the LinearLayout roots of the row bindings.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout ebooksSection;
    @NonNull
    public final EditText editTextBottom;
    @NonNull
    public final EditText editTextTop;
    @NonNull
    public final LinearLayout magazinesSection;
    @NonNull
    public final LinearLayout newspapersSection;
    @NonNull
    public final LinearLayout resultsContainer;
    @NonNull
    public final LinearLayout pageDataContainer;
    @NonNull
    public final RecyclerView ebooksList;
    @NonNull
    public final RecyclerView magazinesList;
    @NonNull
    public final RecyclerView newspapersList;
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final TextView totalCount;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView hintText;

    /**
     * Argument order matters more than types here. Five LinearLayouts, two EditTexts, three
     * RecyclerViews and three TextViews share types, so passing one in another's slot still
     * compiles and wires the wrong view. For example, the bottom query field comes before the top
     * one, and swapping them would go unnoticed by the compiler.
     */
    public SearchBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout ebooksSection,
            @NonNull EditText editTextBottom, @NonNull EditText editTextTop, @NonNull LinearLayout magazinesSection,
            @NonNull LinearLayout newspapersSection, @NonNull LinearLayout resultsContainer,
            @NonNull LinearLayout pageDataContainer, @NonNull RecyclerView ebooksList,
            @NonNull RecyclerView magazinesList, @NonNull RecyclerView newspapersList, @NonNull TextView searchButton,
            @NonNull TextView totalCount, @NonNull NestedScrollView scrollView, @NonNull TextView hintText) {
        this.root = root;
        this.ebooksSection = ebooksSection;
        this.editTextBottom = editTextBottom;
        this.editTextTop = editTextTop;
        this.magazinesSection = magazinesSection;
        this.newspapersSection = newspapersSection;
        this.resultsContainer = resultsContainer;
        this.pageDataContainer = pageDataContainer;
        this.ebooksList = ebooksList;
        this.magazinesList = magazinesList;
        this.newspapersList = newspapersList;
        this.searchButton = searchButton;
        this.totalCount = totalCount;
        this.scrollView = scrollView;
        this.hintText = hintText;
    }
}
