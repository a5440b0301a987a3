package app.datastore

import E0.c_2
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
        return c_2(data?.hashCode() ?: 0, version, data)
    }
}
