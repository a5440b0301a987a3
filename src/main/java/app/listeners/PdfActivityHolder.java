/*
 * Holds a single PdfActivity reference and has no behavior of its own.
 */
package app.listeners;

import com.melnetec.ebookreader.pdf.PdfActivity;

public final class PdfActivityHolder {
    public final PdfActivity activity;

    public PdfActivityHolder(PdfActivity pdfActivity) {
        this.activity = pdfActivity;
    }
}
