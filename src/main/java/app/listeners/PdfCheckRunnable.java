/*
 * Runnable that shows the countdown dialog over its PdfActivity using firstLoadDelay.
 * PdfResumeRunnable does the same with pageTurnDelay.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;

public final class PdfCheckRunnable implements Runnable {
    public final PdfActivity activity;

    public PdfCheckRunnable(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PdfActivity pdfActivity = this.activity;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.showCountdownDialog(pdfActivity, pdfActivity.firstLoadDelay);
    }
}
