package com.telvatix.elibrary.android.features.library.client.overview;

import A.Y_2;

import Aa.W_2;
import Aa.g_2;

import D.V_2;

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

import T5.v_2;

import kotlin.jvm.internal.Intrinsics;

import t.t1_2;

// Callback shared by several owners; each method casts owner to the type it serves.
public final class OverviewFragmentListener implements ActivityResultCallback, V_2.a_2, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The owner's type depends on which callback fires: ClientOverviewFragment for activity
     * results, HomeFragment for refresh, and t1_2 for the image reader.
     */
    public final Object owner;

    public OverviewFragmentListener(Object obj) {
        this.owner = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ClientOverviewFragment.handleActivityResult((ClientOverviewFragment) this.owner, (ActivityResult) obj);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        HomeFragment fragment = (HomeFragment) this.owner;
        // The sync mode is set before member books are requested.
        fragment.syncMode = DetailState.SYNC_NEW;
        MainViewModel mainViewModel = fragment.mainViewModel;
        if (mainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainVm");
            throw null;
        }
        mainViewModel.getMemberBooks();
        HomeViewModel homeViewModel = fragment.homeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeVm");
            throw null;
        }
        g_2.b(v_2.b(homeViewModel), W_2.b, new TotalStatisticTimeCoroutine(null, homeViewModel, null), 2);
        // startTime is in whole seconds, e.g. 12345 ms gives 12, and each license's expireTime is
        // compared against it.
        fragment.startTime = System.currentTimeMillis() / 1000;
        ContentMemberShelf.ContentMemberSection ebook = fragment.memberShelf.getEbook();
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
                        expireTime = next.getExpireTime();
                    }
                    Intrinsics.checkNotNull(expireTime);
                    // A license that expires exactly at startTime counts as expired. Each expired
                    // license is reported on its own, with its license and content uid as strings.
                    if (expireTime.longValue() <= fragment.startTime) {
                        fragment.onLicenseExpired(String.valueOf(next.getLicenseUid()), String.valueOf(next.getContentUid()));
                    }
                }
            }
        }
    }

    @Override // D.V_2.a_2
    public void a(V_2 imageReader) {
        t1_2 zslControl = (t1_2) this.owner;
        try {
            // A null image is skipped, and nothing is passed on.
            androidx.camera.core.d_2 image = imageReader.d();
            if (image != null) {
                zslControl.b.b(image);
            }
        } catch (IllegalStateException e2) {
            Y_2.b("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e2.getMessage());
        }
    }
}
