package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;

import pdflistener.PageChangeCallback;

/**
 * Passes each page change to handleOnLoadFinish with its index. SchemeCallbacks.onPageChanged does
 * the same.
 */
public final class PdfPageListener implements PageChangeCallback {
    public final PdfActivity activity;

    public PdfPageListener(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    @Override // pdflistener.PageChangeCallback
    public final void onPageChanged(int i) {
        int i2 = PdfActivity.defaultIndex;
        PdfActivity pdfActivity = this.activity;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.handleOnLoadFinish(i);
    }
}
