/*
 * Gathers three unrelated callbacks that share one target field. onPageChanged forwards its number
 * to PdfActivity.handleOnLoadFinish. apply waits for the target future and starts the secondary
 * task of its TaskSource, where FutureConfigMapper starts the primary one. onFailure logs the
 * failure and falls back to routing the SchemeActivity's own intent data as a deep link.
 */
package app.listeners;

import android.util.Log;

import app.concurrent.ListenableFuture;
import app.tasks.TaskSource;
import kotlin.jvm.internal.Intrinsics;


import com.google.android.gms.tasks.OnFailureListener;
import com.telvatix.elibrary.android.features.deeplink.SchemeActivity;
import com.melnetec.ebookreader.pdf.PdfActivity;

import java.util.concurrent.ExecutionException;

import pdflistener.PageChangeCallback;
import transform.AsyncTransform;

/**
 * Each method casts target to a different type: PdfActivity, a ListenableFuture of TaskSource
 * or SchemeActivity. An instance is valid only for the role its target matches.
 */
public final class SchemeCallbacks implements PageChangeCallback, AsyncTransform, OnFailureListener {
    public final Object target;

    public SchemeCallbacks(Object obj) {
        this.target = obj;
    }

    @Override // pdflistener.PageChangeCallback
    public void onPageChanged(int i) {
        PdfActivity pdfActivity = (PdfActivity) this.target;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.handleOnLoadFinish(i);
    }

    @Override // transform.AsyncTransform
    public ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        Void r1 = (Void) obj;
        // apply blocks the calling thread until target completes; its argument carries no value.
        return ((TaskSource) ((ListenableFuture) this.target).get()).startSecondary();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        SchemeActivity schemeActivity = (SchemeActivity) this.target;
        Intrinsics.checkNotNullParameter(schemeActivity, "this$0");
        Intrinsics.checkNotNullParameter(exc, "e");
        Log.w("SchemeActivity", "getDynamicLink:onFailure", exc);
        // getData() is null when the intent has no URI, and that null is passed on to
        // routeDeepLink.
        schemeActivity.routeDeepLink(schemeActivity.getIntent().getData());
    }
}
