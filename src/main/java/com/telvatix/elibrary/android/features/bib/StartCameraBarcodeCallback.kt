/*
 * Handles barcodes reported by the camera scanner for BibManagementActivity. It acts on a newly
 * seen code according to the menu option selected in the activity. It stores the code and the scan
 * time in state shared with the activity, then asks the bibliography view model to check a status,
 * change a status or look up an ISBN.
 */
package com.telvatix.elibrary.android.features.bib

import kotlin.jvm.internal.Ref
import com.google.mlkit.vision.barcode.common.Barcode

internal class StartCameraBarcodeCallback(
    private val activity: BibManagementActivity,
    private val lastScanTime: Ref.LongRef,
) : Function1<List<Barcode>, Unit> {
    override fun invoke(barcodes: List<Barcode>) {
        // Only the first barcode whose raw value differs from the last stored one is used, so the
        // same code held in front of the camera is handled once. If that first differing barcode
        // has no raw value, the whole batch is dropped.
        barcodes.firstOrNull { barcode: Barcode -> barcode.rawValue != activity.barcodeValue }?.rawValue?.let {
            activity.barcodeValue = it
            lastScanTime.element = System.currentTimeMillis()
            activity.barcodeValue?.takeIf { !it.isEmpty() }?.let {
                // Options 1 and 4 check the status, option 3 checks the ISBN, and option 2 changes
                // the status. Any other value does nothing.
                when (activity.selectedMenuOption) {
                    1 -> activity.bibliographyVm.checkBibliographyStatus(it)
                    2 -> {
                        val status = activity.selectedStatusPreset
                        val branch = activity.selectedBranchPreset
                        if (status == null || branch == null) {
                            activity.showToast(
                                "กรุณาเลือกสาขาห้องสมุด และสถานะ"
                            )
                            // Leaves without a request, but the code is already stored, so
                            // scanning it again is ignored until a different code is read.
                            return
                        }
                        activity.bibliographyVm.changeBibliographyStatus(
                            it, status.value,
                            branch.uid!!
                        )
                    }

                    3 -> activity.bibliographyVm.checkBibISBN(it)
                    4 -> activity.bibliographyVm.checkBibliographyStatus(it)
                }
            }
        }
    }
}
