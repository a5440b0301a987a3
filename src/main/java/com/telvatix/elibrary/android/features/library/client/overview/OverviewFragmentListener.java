package com.telvatix.elibrary.android.features.library.client.overview;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import app.home2.DetailState;
import app.home2.HomeFragment;
import app.home2.HomeViewModel;
import app.home2.TotalStatisticTimeCoroutine;
import app.main.MainViewModel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvatix.elibrary.android.model.LicenseModel;
import com.telvatix.elibrary.android.model.response.ContentMemberShelf;

import java.util.Iterator;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;


// Callback shared by several owners; each method casts owner to the type it serves.
public final class OverviewFragmentListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The owner's type depends on which callback fires: ClientOverviewFragment for activity
     * results, HomeFragment for refresh. (A camera image-reader listener that R8 had merged into
     * this class is not part of the app.)
     */
    public final Object owner;

    public OverviewFragmentListener(Object owner) {
        this.owner = owner;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ClientOverviewFragment.handleActivityResult((ClientOverviewFragment) this.owner, (ActivityResult) obj);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        HomeFragment fragment = (HomeFragment) this.owner;
        // The sync mode is set before member books are requested.
        fragment.setSyncMode(DetailState.SYNC_NEW);
        MainViewModel mainViewModel = fragment.mainVm;
        if (mainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainVm");
            throw null;
        }
        mainViewModel.getMemberBooks();
        HomeViewModel homeViewModel = fragment.homeVm;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeVm");
            throw null;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new TotalStatisticTimeCoroutine(null, homeViewModel).run(continuation));
        // startTime is in whole seconds, e.g. 12345 ms gives 12, and each license's expireTime is
        // compared against it.
        fragment.setStartTime(System.currentTimeMillis() / 1000);
        ContentMemberShelf.ContentMemberSection ebook = fragment.getMemberShelf().getEbook();
        if (ebook != null) {
            List<LicenseModel> contents = ebook.getContents();
            if (contents != null) {
                Iterator<LicenseModel> it = contents.iterator();
                while (true) {
                    Long expireTime = null;
                    if (!it.hasNext()) {
                        break;
                    }
                    LicenseModel next = it.next();
                    if (next != null) {
                        expireTime = next.getExpireDate();
                    }
                    Intrinsics.checkNotNull(expireTime);
                    // A license that expires exactly at startTime counts as expired. Each expired
                    // license is reported on its own, with its license id and type as strings.
                    if (expireTime.longValue() <= fragment.getStartTime()) {
                        fragment.onLicenseExpired(String.valueOf(next.getLicenseId()), String.valueOf(next.getLicenseType()));
                    }
                }
            }
        }
    }
}
