/*
 * Routes a click to one of several screen actions chosen by the mode passed at construction:
 * opening a screen from a profile sheet, sending a back press from one of three activities,
 * scrolling the kiosk's visible page to the top, or replaying the click on a podcast play button.
 * The mode and target are fixed at construction and read on every click. Each case casts the
 * target to the type it expects, so the pair must match. Case 4 walks from the kiosk activity's
 * current fragment down to its visible child fragment and resets that child's scroll view or list.
 */
package app.clientlist;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.Navigator;
import app.binding.ActivityPodcastDetailsBinding;
import app.filter.ContentPageFragment;
import app.filter.FreeContentFragment;
import app.filter.HomeFragment;
import app.filter.KioskCategoryFragment;
import app.filter.KioskDashboardFragment;
import app.filter.KioskOverviewFragment;
import app.filter.LibraryFragment;
import app.filter.PrivateFragment;
import app.filter.StatisticsFragment;
import app.kiosk.content.ContentFragment;
import app.chart.ChartView;
import databinding.ContentListRefreshHolder;
import app.databinding.FragmentContentBinding;

import app.layout.KioskOverviewBinding;
import app.databinding.PrivateBinding;
import kioskbinding.KioskCategoryBinding;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity;
import com.telvatix.elibrary.android.features.history.HistoryActivity;
import com.telvatix.elibrary.android.features.kiosk.KioskActivity;
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance is bound to one mode and one target, so one class serves unrelated views by giving
 * them different pairs.
 */
public final class BackNavigationClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int mode;
    /**
     * The object the chosen mode acts on. onClick casts it to the type that mode's case expects,
     * so a mismatched target throws ClassCastException on the first click.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a wrong combination only shows up when the view is
     * clicked.
     */
    public BackNavigationClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                SwitchProfileBottomSheet sheet = (SwitchProfileBottomSheet) target;
                // checkNotNullParameter throws NullPointerException for a null target, naming it
                // in the message.
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // requireActivity throws IllegalStateException on a sheet that isn't attached, so
                // this guard makes a click arriving after the sheet has left its activity do
                // nothing.
                if (sheet.isAdded()) {
                    FragmentActivity activity = sheet.requireActivity();
                    AppCompatActivity appCompatActivity;
                    // Navigator.openScreen takes an AppCompatActivity. A host of any other
                    // FragmentActivity type makes the click do nothing.
                    if (activity instanceof AppCompatActivity) {
                        appCompatActivity = (AppCompatActivity) activity;
                    } else {
                        appCompatActivity = null;
                    }
                    if (appCompatActivity != null) {
                        Navigator.openScreen(appCompatActivity);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                WaitingListActivity waitingListActivity = (WaitingListActivity) target;
                Intrinsics.checkNotNullParameter(waitingListActivity, "this$0");
                // Goes through the back-press dispatcher, so registered back callbacks run just as
                // they would for the system back button.
                waitingListActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                CatalogContentsActivity catalogActivity = (CatalogContentsActivity) target;
                Intrinsics.checkNotNullParameter(catalogActivity, "this$0");
                // Same back-press dispatch as mode 1, for the catalog contents screen.
                catalogActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 3:
                HistoryActivity historyActivity = (HistoryActivity) target;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                historyActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 4:
                // scrolls the visible page of the kiosk back to the top
                KioskActivity kioskActivity = (KioskActivity) target;
                Fragment current;
                Fragment child;
                NestedScrollView nestedScrollView;
                RecyclerView.Adapter adapter;
                // currentFragment is read afresh before each group of checks. A fragment that is
                // none of the dashboard, home or content page types makes the click do nothing.
                current = kioskActivity.currentFragment;
                KioskDashboardFragment dashboardFragment;
                if (current instanceof KioskDashboardFragment) {
                    dashboardFragment = (KioskDashboardFragment) current;
                } else {
                    dashboardFragment = null;
                }
                // For a dashboard, the statistics child and the overview child are each checked,
                // and whichever one is showing has its scroll view reset.
                if (dashboardFragment != null) {
                    child = dashboardFragment.currentFragment;
                    StatisticsFragment statisticsFragment;
                    if (child instanceof StatisticsFragment) {
                        statisticsFragment = (StatisticsFragment) child;
                    } else {
                        statisticsFragment = null;
                    }
                    if (statisticsFragment != null) {
                        ChartView chartView = statisticsFragment.binding;
                        // checkNotNull throws NullPointerException if the statistics fragment's
                        // binding is null at click time.
                        Intrinsics.checkNotNull(chartView);
                        nestedScrollView = chartView.scrollView;
                        // Scrolling by the negative of the current offsets lands at (0, 0). With
                        // scrollX 0 and scrollY 480, the call is smoothScrollBy(0, -480).
                        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY());
                    }
                    // The dashboard's child is re-read, so this check stands apart from the
                    // statistics one above.
                    child = dashboardFragment.currentFragment;
                    KioskOverviewFragment overviewFragment;
                    if (child instanceof KioskOverviewFragment) {
                        overviewFragment = (KioskOverviewFragment) child;
                    } else {
                        overviewFragment = null;
                    }
                    if (overviewFragment != null) {
                        KioskOverviewBinding overviewBinding = overviewFragment.binding;
                        Intrinsics.checkNotNull(overviewBinding);
                        nestedScrollView = overviewBinding.scrollView;
                        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY());
                    }
                }
                current = kioskActivity.currentFragment;
                HomeFragment homeFragment;
                if (current instanceof HomeFragment) {
                    homeFragment = (HomeFragment) current;
                } else {
                    homeFragment = null;
                }
                // Under the home fragment, four child types are tried in turn, each with its own
                // RecyclerView in its binding.
                if (homeFragment != null) {
                    child = homeFragment.currentFragment;
                    LibraryFragment libraryFragment;
                    if (child instanceof LibraryFragment) {
                        libraryFragment = (LibraryFragment) child;
                    } else {
                        libraryFragment = null;
                    }
                    if (libraryFragment != null) {
                        ContentListRefreshHolder informationRefreshHolder = libraryFragment.getBinding();
                        Intrinsics.checkNotNull(informationRefreshHolder);
                        adapter = informationRefreshHolder.recyclerView.getAdapter();
                        // A missing adapter counts as zero items, so an empty or unset list is
                        // left where it is. Only a list with at least one row is scrolled to
                        // position 0.
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            // The binding is fetched and null-checked again before scrolling, the
                            // same way as the first read.
                            informationRefreshHolder = libraryFragment.getBinding();
                            Intrinsics.checkNotNull(informationRefreshHolder);
                            informationRefreshHolder.recyclerView.smoothScrollToPosition(0);
                        }
                    }
                    child = homeFragment.currentFragment;
                    FreeContentFragment freeContentFragment;
                    if (child instanceof FreeContentFragment) {
                        freeContentFragment = (FreeContentFragment) child;
                    } else {
                        freeContentFragment = null;
                    }
                    if (freeContentFragment != null) {
                        ContentListRefreshHolder contentListRefreshHolder = freeContentFragment.getBinding();
                        Intrinsics.checkNotNull(contentListRefreshHolder);
                        adapter = contentListRefreshHolder.recyclerView.getAdapter();
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            contentListRefreshHolder = freeContentFragment.getBinding();
                            Intrinsics.checkNotNull(contentListRefreshHolder);
                            contentListRefreshHolder.recyclerView.smoothScrollToPosition(0);
                        }
                    }
                    child = homeFragment.currentFragment;
                    PrivateFragment privateFragment;
                    if (child instanceof PrivateFragment) {
                        privateFragment = (PrivateFragment) child;
                    } else {
                        privateFragment = null;
                    }
                    if (privateFragment != null) {
                        PrivateBinding privateBinding = privateFragment.getBinding();
                        Intrinsics.checkNotNull(privateBinding);
                        adapter = privateBinding.recyclerView.getAdapter();
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            privateBinding = privateFragment.getBinding();
                            Intrinsics.checkNotNull(privateBinding);
                            privateBinding.recyclerView.smoothScrollToPosition(0);
                        }
                    }
                    child = homeFragment.currentFragment;
                    KioskCategoryFragment kioskCategoryFragment;
                    if (child instanceof KioskCategoryFragment) {
                        kioskCategoryFragment = (KioskCategoryFragment) child;
                    } else {
                        kioskCategoryFragment = null;
                    }
                    if (kioskCategoryFragment != null) {
                        KioskCategoryBinding kioskCategoryBinding = kioskCategoryFragment.binding;
                        Intrinsics.checkNotNull(kioskCategoryBinding);
                        // The list is the binding's recyclerView.
                        adapter = kioskCategoryBinding.recyclerView.getAdapter();
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            kioskCategoryBinding = kioskCategoryFragment.binding;
                            Intrinsics.checkNotNull(kioskCategoryBinding);
                            kioskCategoryBinding.recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
                current = kioskActivity.currentFragment;
                ContentPageFragment contentPageFragment;
                if (current instanceof ContentPageFragment) {
                    contentPageFragment = (ContentPageFragment) current;
                } else {
                    contentPageFragment = null;
                }
                if (contentPageFragment != null) {
                    // The content page keeps its list fragment in its own child fragment manager
                    // under R.id.container, so the lookup goes there rather than through a
                    // currentFragment field.
                    Fragment childFragment = contentPageFragment.getChildFragmentManager().findFragmentById(R.id.container);
                    ContentFragment contentFragment = null;
                    if (childFragment instanceof ContentFragment) {
                        contentFragment = (ContentFragment) childFragment;
                    }
                    if (contentFragment != null) {
                        FragmentContentBinding fragmentContentBinding = contentFragment.binding;
                        Intrinsics.checkNotNull(fragmentContentBinding);
                        adapter = fragmentContentBinding.recyclerView.getAdapter();
                        // Same rule as the home lists: only a non-empty adapter triggers the
                        // scroll to position 0.
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            fragmentContentBinding = contentFragment.binding;
                            Intrinsics.checkNotNull(fragmentContentBinding);
                            fragmentContentBinding.recyclerView.smoothScrollToPosition(0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any mode outside 0 to 4 treats the target as the podcast details binding. It
                // replays the click on its play button, so this view fires whatever listener the
                // play button has.
                ActivityPodcastDetailsBinding detailsBinding = (ActivityPodcastDetailsBinding) target;
                Intrinsics.checkNotNullParameter(detailsBinding, "$this_apply");
                detailsBinding.playButton.performClick();
                return;
        }
    }
}
