/*
 * A single Runnable that does one of three jobs chosen by kind, casting target and argument to
 * match. Kind 0 runs a coroutine body on a TextToSpeechViewModel. Kind 1, built by the secondary
 * constructor, runs a request against one of a repository's two trees and posts the resulting
 * events. Any other kind releases one reference on a TaskCounter and then completes a
 * TaskCompletionSource.
 */
package app.dispatch

import barcode.OptionsConverter
import barcode.TaskCounter
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzrr
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.gms.tasks.TaskCompletionSource
import coroutines.CoroutineBody
import database.client.ClientHolder
import database.core.ProviderType
import database.core.RequestModel
import database.core.ResponseCallback

class TaskRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CoroutineBody).run(argument as TextToSpeechViewModel, Unit)
            1 -> {
                val repository = (argument as ClientHolder).repository
                val registration = target as RequestModel
                val front = registration.query.path.front()

                // Paths whose front equals ProviderType.RESERVED_KEY go to the reserved tree;
                // every other path, including one with a null front, goes to the main tree.
                val list = if (front != null && front == ProviderType.RESERVED_KEY) {
                    val tree = repository.reservedTree
                    tree.store.run(ResponseCallback(tree, registration))
                } else {
                    val tree = repository.mainTree
                    tree.store.run(ResponseCallback(tree, registration))
                }

                // Events are posted only after the store run has returned its list.
                repository.postEvents(list)
            }
            else -> {
                val counter = target as TaskCounter
                val completion = argument as TaskCompletionSource<Void?>
                // Each run of this kind drops one reference. checkState throws
                // IllegalStateException if more releases than acquisitions push the count below
                // zero.
                val remaining = counter.referenceCount.decrementAndGet()
                Preconditions.checkState(remaining >= 0)
                // Only the release that brings the count to exactly zero shuts the engine down and
                // logs a close event tagged thick or thin.
                if (remaining == 0) {
                    synchronized(counter) {
                        counter.engine.zzb()
                        TaskCounter.closed = true
                        val closeEvent = zzrd()
                        val modelType =
                            if (counter.isThick) zzra.TYPE_THICK else zzra.TYPE_THIN
                        val logger = counter.logger
                        closeEvent.zze(modelType)
                        val details = zzrp()
                        details.zzi(OptionsConverter.convert(counter.options))
                        closeEvent.zzg(details.zzj())
                        logger.zzd(
                            zzws.zzf(closeEvent),
                            zzrc.ON_DEVICE_BARCODE_CLOSE
                        )
                    }
                    // Marks the counter as not initialized once the close work inside the lock is
                    // done.
                    counter.initialized.set(false)
                }
                zzrr.zza()
                // The completion is set whether or not the count reached zero, so a waiter resumes
                // after every release that passes the check.
                completion.setResult(null)
            }
        }
    }

    /**
     * Shorthand for kind 1. Note that registration becomes target and holder becomes argument, the
     * reverse of the parameter order.
     */
    constructor(holder: ClientHolder, registration: RequestModel) : this(1, registration, holder)
}
