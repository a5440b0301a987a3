/*
 * Handles a tap on one entry of the content-type dropdown for the pie chart. It closes the
 * dropdown, repaints the entries, and copies the tapped label into the summary text. It then maps
 * that text to a ContentType and saves it under the "selected-pie" key. Finally it refreshes the
 * charts and then the legend, the only choice listener here that makes two refresh calls.
 */
package app.filter;

import com.telvatix.elibrary.android.R;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class PieChoiceClickListener implements View.OnClickListener {
    public final LinearLayout dropdown;
    public final List choices;
    public final LinearLayout choice;
    public final TextView selectedText;
    public final List labels;
    /**
     * Position of this entry's label in labels. A value outside the list's range makes labels.get
     * throw after the dropdown is hidden and the backgrounds are repainted, but before anything is
     * saved.
     */
    public final int index;
    /**
     * Kotlin Ref.ObjectRef holder shared by reference with the code that created this listener, so
     * the type chosen here is visible there too.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef selectedType;
    public final StatisticsFragment libraryViewModel;

    public PieChoiceClickListener(LinearLayout linearLayout, List list, LinearLayout linearLayout2, TextView textView, List list2, int i, kotlin.jvm.internal.Ref.ObjectRef objectRef, StatisticsFragment libraryViewModel) {
        this.dropdown = linearLayout;
        this.choices = list;
        this.choice = linearLayout2;
        this.selectedText = textView;
        this.labels = list2;
        this.index = i;
        this.selectedType = objectRef;
        this.libraryViewModel = libraryViewModel;
    }

    @Override
    public final void onClick(View view) {
        dropdown.setVisibility(View.GONE);
        for (LinearLayout layout : (List<LinearLayout>) choices) {
            layout.setBackgroundResource(R.drawable.statistics_option_unselected);
        }
        // This is set after the loop so the loop cannot overwrite it; every other layout in
        // choices stays unselected.
        choice.setBackgroundResource(R.drawable.statistics_option_selected);
        // The comparisons below read the text back from selectedText, so they test exactly the
        // label copied here.
        selectedText.setText(((TextView) labels.get(index)).getText());
        // An unmatched label leaves selectedType.element as it was, and that earlier value is saved.
        CharSequence text = selectedText.getText();
        // Map the chosen label back to its content type
        if (Intrinsics.areEqual(text, "\u0e2d\u0e35\u0e1a\u0e38\u0e4a\u0e01")) {
            selectedType.element = StatisticsFragment.ContentType.Ebook;
        } else if (Intrinsics.areEqual(text, "\u0e19\u0e34\u0e15\u0e22\u0e2a\u0e32\u0e23")) {
            selectedType.element = StatisticsFragment.ContentType.Magazine;
        } else if (Intrinsics.areEqual(text, "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e1e\u0e34\u0e21\u0e1e\u0e4c")) {
            selectedType.element = StatisticsFragment.ContentType.Newspaper;
        }
        Context context = libraryViewModel.requireContext();
        StatisticsFragment.saveSelection(context, (StatisticsFragment.ContentType) selectedType.element, "selected-pie");
        // Both refreshes run only after saveSelection, and the legend is refreshed after the
        // charts.
        libraryViewModel.refreshCharts();
        libraryViewModel.refreshLegend();
    }
}
