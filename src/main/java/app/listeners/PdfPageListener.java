/*
 * Load-complete callback for the PDF viewer whose only work is forwarding to the activity.
 * SchemeCallbacks.onPageChanged also reaches the same handleOnLoadFinish.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Passes the page count of a loaded document to handleOnLoadFinish.
 */
public final class PdfPageListener implements OnLoadCompleteListener {
    public final PdfActivity activity;

    public PdfPageListener(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    @Override // OnLoadCompleteListener
    public final void loadComplete(int i) {
        PdfActivity pdfActivity = this.activity;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.handleOnLoadFinish(i);
    }
}
