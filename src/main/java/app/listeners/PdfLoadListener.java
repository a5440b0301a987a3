/*
 * Link tap handler that raises a flag on the PdfActivity and then delegates to a stored
 * DefaultLinkHandler.
 */
package app.listeners;

import com.melnetec.ebookreader.pdf.PdfActivity;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Wraps the link handler and marks the activity before every link tap reaches it.
 */
public final class PdfLoadListener implements LinkHandler {
    public final PdfActivity activity;
    public final DefaultLinkHandler callback;

    public PdfLoadListener(PdfActivity pdfActivity, DefaultLinkHandler defaultLoadHandler) {
        this.activity = pdfActivity;
        this.callback = defaultLoadHandler;
    }

    @Override // LinkHandler
    public final void handleLinkEvent(LinkTapEvent loadEvent) {
        PdfActivity pdfActivity = this.activity;
        DefaultLinkHandler handler = this.callback;
        // The flag is set before delegating, so it is already true while the default handler
        // processes the tap. The callback is not null-checked, so a null callback throws on the
        // first tap.
        pdfActivity.dismissPending = true;
        handler.handleLinkEvent(loadEvent);
    }
}
