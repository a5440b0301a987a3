package app.datastore

import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl

/* compiled from: DataStoreImpl.kt */
class ReadDataOrHandleCorruptionLambda(
    val store: DataStoreImpl<Any>,
    val defaultVersion: Int
) {

    suspend fun invoke(locked: Boolean): Any {
        val data = store.i()
        val version = if (locked) store.g().e() else defaultVersion
        // Null data hashes to 0; the version comes from the store only when locked.
        return Data(data?.hashCode() ?: 0, version, data)
    }
}
