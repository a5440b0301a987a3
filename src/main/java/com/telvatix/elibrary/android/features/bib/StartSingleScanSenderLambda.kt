/*
 * Starts the sheet's scanner launcher with an IntentSenderRequest built from the IntentSender
 * passed to invoke.
 */
package com.telvatix.elibrary.android.features.bib

internal class StartSingleScanSenderLambda(
    private val sheet: DocumentBottomSheet,
) : kotlin.jvm.functions.Function1<android.content.IntentSender, kotlin.Unit> {
    override fun invoke(sender: android.content.IntentSender) {
        sheet.scannerLauncher.launch(
            androidx.activity.result.IntentSenderRequest.Builder(sender).build()
        )
    }
}
