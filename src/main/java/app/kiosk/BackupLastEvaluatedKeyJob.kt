/*
 * Suspending job that holds a KioskViewModel and a key; invoking it has no effect.
 */
package app.kiosk

class BackupLastEvaluatedKeyJob(val viewModel: KioskViewModel, val key: String) {
    suspend operator fun invoke() {
        // Does nothing.
    }
}
