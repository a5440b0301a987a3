/*
 * Runnable that shows the countdown dialog over its PdfActivity using pageTurnDelay, where
 * PdfCheckRunnable passes firstLoadDelay. The activity is both the receiver and the first
 * argument.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.melnetec.ebookreader.pdf.PdfActivity;

public final class PdfResumeRunnable implements Runnable {
    public final PdfActivity activity;

    public PdfResumeRunnable(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PdfActivity pdfActivity = this.activity;
        Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
        pdfActivity.showCountdownDialog(pdfActivity, pdfActivity.pageTurnDelay);
    }
}
