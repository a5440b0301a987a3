package app.listeners

import com.melnetec.ebookreader.pdf.PdfActivity

class PageChangeListener(
    private val activity: PdfActivity
) : ((Int, Boolean) -> Unit) {

    override fun invoke(page: Int, travelling: Boolean) {
        activity.seekBarDragging = travelling
        if (travelling) {
            // Pages start at 1 and progress starts at 0, so page 5 sets progress 4.
            activity.binding.seekBar.progress = (page - 1)
        }
    }
}
