/*
 * Reads the store's data through readDataOrHandleCorruption with the unlocked flag, ignoring its
 * argument.
 */
package app.datastore

import androidx.datastore.core.DataStoreImpl

/* compiled from: DataStoreImpl.kt */
class ReadDataOrHandleCorruptionContinuation(val store: DataStoreImpl<Any>) {

    suspend fun invoke(obj: Any?): Any? {
        return store.readDataOrHandleCorruption(false)
    }
}
