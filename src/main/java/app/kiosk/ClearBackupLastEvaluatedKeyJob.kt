/*
 * Suspending job that holds a KioskViewModel; invoking it has no effect.
 */
package app.kiosk

class ClearBackupLastEvaluatedKeyJob(val viewModel: KioskViewModel) {
    suspend operator fun invoke() {
        // Does nothing.
    }
}
