package app.listeners;

import com.melnetec.ebookreader.pdf.PdfActivity;

import pdfhandler.DefaultLoadHandler;
import pdfhandler.PdfLoadHandler;
import pdfmodel.LoadEvent;

/**
 * Wraps a load handler and marks the activity before every load event reaches it.
 */
public final class PdfLoadListener implements PdfLoadHandler {
    public final PdfActivity activity;
    public final DefaultLoadHandler callback;

    public PdfLoadListener(PdfActivity pdfActivity, DefaultLoadHandler defaultLoadHandler) {
        this.activity = pdfActivity;
        this.callback = defaultLoadHandler;
    }

    @Override // pdfhandler.PdfLoadHandler
    public final void onPdfLoaded(LoadEvent loadEvent) {
        int i = PdfActivity.defaultIndex;
        PdfActivity pdfActivity = this.activity;
        DefaultLoadHandler handler = this.callback;
        // The flag is set before delegating, so the handler already sees dismissPending as true.
        pdfActivity.dismissPending = true;
        handler.handle(loadEvent);
    }
}
