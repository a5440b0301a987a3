/*
 * Click listener that runs one of five actions on a target chosen by kind. It can finish the main
 * tutorial and show the reading policy, dismiss a bottom sheet, toggle a dropdown, scroll the
 * current EPUB page to its end, or offer reading-goal presets. Lateinit properties read from the
 * target throw UninitializedPropertyAccessException when unset, which stops the action at that
 * point. The goal-preset branch uses presets the statistics view model already holds, or else
 * starts loading them in the view model's scope.
 */
package app.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import databinding.MainActivityBinding;
import app.epub.ReaderSettings;
import app.files.UserSessionPrefs;
import app.home2.HomeFragment;
import app.reading3.GoalPresetLoader;
import app.reading3.StatisticsViewModel;
import org.readium.r2.navigator.pager.R2EpubPageFragment;
import org.readium.r2.navigator.pager.R2PagerAdapter;

import com.telvatix.elibrary.android.features.bib.BibManagementActivity;
import com.telvatix.elibrary.android.features.main.MainActivity;
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel;
import com.melnetec.ebookreader.epub.EpubActivity;

import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Kind 0 needs a MainActivity, 1 a BottomSheetDialog, 2 a LinearLayout, 3 an EpubActivity, and
     * any other value a HomeFragment; target must match the kind.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                // The tutorial flag is saved before the binding is read, so it stays set even if
                // an unset binding then throws.
                UserSessionPrefs.INSTANCE.getLifeTimePrefs().edit().putBoolean("pref_tutorial2", true).apply();
                MainActivityBinding bottomNavBinding = mainActivity.binding;
                if (bottomNavBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Both tutorial icons are hidden before continuing.
                bottomNavBinding.ivRefresh.setVisibility(View.GONE);
                MainActivityBinding bottomNavBinding2 = mainActivity.binding;
                if (bottomNavBinding2 != null) {
                    bottomNavBinding2.ivBack.setVisibility(View.GONE);
                    mainActivity.showReadingPolicyDialog();
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                BibManagementActivity.dismissDialogOnClick((com.google.android.material.bottomsheet.BottomSheetDialog) obj, view);
                break;
            case 2:
                LinearLayout linearLayout = (LinearLayout) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayout, "$dropdownChoice");
                // A visible dropdown is hidden, and both INVISIBLE and GONE
                // become visible.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                EpubActivity epubActivity = (EpubActivity) obj;
                ReaderSettings readerSettings = epubActivity.epubSettings;
                if (readerSettings == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                    throw null;
                }
                // Does nothing unless the pager's adapter is an R2PagerAdapter whose current
                // fragment is an R2EpubPageFragment.
                androidx.viewpager.widget.PagerAdapter adapter = readerSettings.getResourcePager().getAdapter();
                R2PagerAdapter pagerAdapter = adapter instanceof R2PagerAdapter ? (R2PagerAdapter) adapter : null;
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    R2EpubPageFragment pageFragment = fragment instanceof R2EpubPageFragment ? (R2EpubPageFragment) fragment : null;
                    if (pageFragment != null) {
                        // Runs the page's own scrollToEnd() script in its WebView and discards the
                        // result.
                        pageFragment.getWebView().evaluateJavascript("scrollToEnd();", null);
                    }
                }
                break;
            default:
                HomeFragment homeFragment = (HomeFragment) obj;
                StatisticsViewModel statisticsViewModel = homeFragment.readingGoalViewModel;
                if (statisticsViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("statisticsVm");
                    throw null;
                }
                // Presets already held in the view model's state are used when present, after null
                // entries are dropped.
                ReadingGoalPresetResponseModel goalPresetResponse = statisticsViewModel.getGoalPresetState().getValue();
                if (goalPresetResponse != null) {
                    ReadingGoalPresetResponseModel.Data data = goalPresetResponse.getData();
                    if (data != null) {
                        List<ReadingGoalPresetResponseModel.ReadingGoalPreset> readingGoalPreset = data.getReadingGoalPreset();
                        if (readingGoalPreset != null) {
                            ArrayList list = (ArrayList) kotlin.collections.CollectionsKt.filterNotNull((Iterable) readingGoalPreset);
                            // An empty list after filtering, or a null anywhere along the
                            // response, data and preset chain, falls through to loading.
                            if (!list.isEmpty()) {
                                homeFragment.showReadingGoalDialog(list);
                                break;
                            }
                        }
                    }
                }
                StatisticsViewModel statisticsViewModel2 = homeFragment.readingGoalViewModel;
                if (statisticsViewModel2 != null) {
                    // Loads presets on the IO dispatcher within the view model's scope, so the
                    // work is tied to that view model's lifetime.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(statisticsViewModel2), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new GoalPresetLoader(statisticsViewModel2, true).load(continuation));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("statisticsVm");
                    throw null;
                }
        }
    }
}
