package pdflistener;

/** Told the page count once a PDF document has loaded (app.listeners.SchemeCallbacks). */
public interface PageChangeCallback {
    void onPageChanged(int pageCount);
}
