package app.listeners

import com.melnetec.ebookreader.pdf.PdfActivity

class PageChangeListener(
    private val activity: PdfActivity
) : ((Int, Boolean) -> Unit) {

    override fun invoke(page: Int, travelling: Boolean) {
        activity.seekBarDragging = travelling
        if (travelling) {
            // The bar counts pages from 1 and the PDF view from 0, so bar value 5 opens page 4.
            activity.binding.pdfView.jumpTo(page - 1)
        }
    }
}
