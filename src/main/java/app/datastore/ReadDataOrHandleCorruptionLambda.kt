/*
 * Wraps the data read from the file, or the default, in a Data record with its hash code and a
 * version: the coordinator's current version when locked, otherwise the default.
 */
package app.datastore

import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl

/* compiled from: DataStoreImpl.kt */
class ReadDataOrHandleCorruptionLambda(
    val store: DataStoreImpl<Any>,
    val defaultVersion: Int
) {

    suspend fun invoke(locked: Boolean): Any {
        val data = store.readDataFromFileOrDefault()
        val version = if (locked) store.coordinator.getVersion() else defaultVersion
        // A null read gets hash 0.
        return Data(data, data?.hashCode() ?: 0, version)
    }
}
