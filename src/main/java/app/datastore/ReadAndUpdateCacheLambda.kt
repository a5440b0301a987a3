package app.datastore

import androidx.datastore.core.ReadException
import androidx.datastore.core.DataStoreImpl

/* compiled from: DataStoreImpl.kt */
class ReadAndUpdateCacheLambda(
    val store: DataStoreImpl<Any>,
    val defaultVersion: Int
) {

    /**
     * Pairs the read state with the lock flag it was read under; a failed read is still returned
     * as a state rather than thrown.
     */
    suspend fun invoke(locked: Boolean): Pair<Any, Boolean> {
        val state = try {
            store.readDataOrHandleCorruption(locked)
        } catch (th: Throwable) {
            // A failed read is kept as a state, tagged with the version it was read at
            val version = if (locked) store.coordinator.getVersion() else defaultVersion
            ReadException<Any>(th, version)
        }
        return Pair(state, locked)
    }
}
