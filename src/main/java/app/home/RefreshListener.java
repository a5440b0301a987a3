/*
 * Acts as a swipe-to-refresh handler and as a Tasks success listener. For refreshes, kind picks
 * the behavior and target is cast to match. For kind 0, target is a ContentListFragment: with a
 * network connection it reloads through the fragment's LibraryViewModel, and without one it shows
 * a message and stops the spinner. Any other kind treats target as a HistoryActivity and reloads
 * history on the IO dispatcher. onSuccess instead casts target to a Function1 and hands it the
 * result, so an instance fits only the role its target matches.
 */
package app.home;

import app.binding.FragmentLoadingListBinding;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.files.UserSessionPrefs;
import app.history.ListHistoryBibCoroutine;
import app.history.HistoryViewModel;
import app.library.viewmodel.LibraryViewModel;
import androidx.lifecycle.ViewModelKt;
import app.ui.DeviceExtKt;
import app.ui.FragmentExtKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.history.HistoryActivity;

import session.prefs.SessionPrefs;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnSuccessListener {
    /**
     * Selects the onRefresh branch: 0 means the content list, and every other value means the
     * history screen.
     */
    public final int kind;
    public final Object target;

    public RefreshListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ContentListFragment contentListFragment = (ContentListFragment) obj;
                Context requireContext = contentListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // An offline refresh never reaches the view model, so the path below must stop the
                // spinner itself or it keeps spinning.
                if (DeviceExtKt.isNetworkConnected(requireContext)) {
                    String appName = UserSessionPrefs.appName;
                    SharedPreferences sharedPreferences = SessionPrefs.INSTANCE.getPrefs();
                    // listFreeSection is chosen only when an authorization header is set and
                    // clientPrefix is null or empty. When no header is set, loadBibSection is
                    // called even if clientPrefix is null or empty. With a header and clientPrefix
                    // "abc", loadBibSection("abc") runs.
                    if (!SessionPrefs.INSTANCE.getAuthorizationHeader().isEmpty()) {
                        String str = contentListFragment.clientPrefix;
                        if (str == null || str.length() == 0) {
                            LibraryViewModel libraryViewModel = contentListFragment.viewModel;
                            if (libraryViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
                                throw null;
                            }
                            libraryViewModel.listFreeSection();
                            return;
                        }
                    }
                    LibraryViewModel libraryViewModel2 = contentListFragment.viewModel;
                    if (libraryViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("libraryVm");
                        throw null;
                    }
                    libraryViewModel2.loadBibSection(contentListFragment.clientPrefix);
                    return;
                }
                FragmentExtKt.showMessageRes(contentListFragment, R.string.network_not_connected);
                FragmentLoadingListBinding binding = contentListFragment.binding;
                // checkNotNull throws if the fragment's binding is null at this point.
                Intrinsics.checkNotNull(binding);
                binding.refreshLayout.setRefreshing(false);
                return;
            default:
                HistoryActivity historyActivity = (HistoryActivity) obj;
                HistoryViewModel historyViewModel = historyActivity.listVm;
                if (historyViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyVm");
                    throw null;
                }
                // Loading is set to true on the calling thread before the coroutine is launched,
                // so the indicator is raised at once. ListHistoryBibCoroutine then runs on the IO
                // dispatcher inside the view model's scope and is cancelled along with that scope.
                historyViewModel.getLoading().setValue(Boolean.TRUE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(historyViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new ListHistoryBibCoroutine(historyViewModel).run(continuation));
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
    }
}
