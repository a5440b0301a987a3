package databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Views of the PDF reader screen (layout activity_pdf): the page view and the tinted overlay above it.
 */
public final class PdfBinding {
    public final FrameLayout root;
    public final View overlay;
    public final PDFView pdfView;

    public PdfBinding(FrameLayout root, View overlay, PDFView pdfView) {
        this.root = root;
        this.overlay = overlay;
        this.pdfView = pdfView;
    }
}
