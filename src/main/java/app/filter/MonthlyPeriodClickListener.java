package app.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class MonthlyPeriodClickListener implements View.OnClickListener {
    public final LibraryViewModel libraryViewModel;
    public final TextView tab;
    public final qa.t_2 selectedPeriod;
    public final List entries;

    public MonthlyPeriodClickListener(LibraryViewModel libraryViewModel, TextView textView, qa.t_2 objectRef, List list) {
        this.libraryViewModel = libraryViewModel;
        this.tab = textView;
        this.selectedPeriod = objectRef;
        this.entries = list;
    }

    @Override
    public final void onClick(View view) {
        // The order is: restyle the tab, record Monthly, save it, then show the entries for that
        // period.
        libraryViewModel.selectPeriodTab(tab);
        selectedPeriod.a = LibraryViewModel.Period.Monthly;
        Context context = libraryViewModel.requireContext();
        // Saving and showing both read selectedPeriod.a, so the stored period and the shown period
        // always match.
        LibraryViewModel.saveSelectedPeriod(context, (LibraryViewModel.Period) selectedPeriod.a);
        libraryViewModel.showPeriod((LibraryViewModel.Period) selectedPeriod.a, entries);
    }
}
