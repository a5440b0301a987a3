/*
 * Adapts an Android framework SQLiteProgram to the SupportSQLiteProgram interface by forwarding
 * each bind call, and close, unchanged to the wrapped delegate. The binders are final, so
 * subclasses such as FrameworkStatement inherit this forwarding and only add execution methods.
 * Parameter indexes follow SQLite's convention and start at 1.
 */
package app.db2

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

open class FrameworkProgram(
    val delegate: SQLiteProgram
) : SupportSQLiteProgram {
    final override fun bindNull(
        index : Int
    ) {
        // The local copy only shadows the property; the call goes to the same delegate object.
        val delegate = delegate
        delegate.bindNull(
            index
        )
    }

    final override fun bindLong(
        index : Int,
        value : Long
    ) {
        val delegate = delegate
        delegate.bindLong(
            index,
            value
        )
    }

    final override fun bindDouble(
        index : Int,
        value : Double
    ) {
        val delegate = delegate
        delegate.bindDouble(
            index,
            value
        )
    }

    final override fun bindString(
        index : Int,
        value : String
    ) {
        val delegate = delegate
        delegate.bindString(
            index,
            value
        )
    }

    /**
     * Like the others, this binder takes the index first, as the delegate does.
     */
    final override fun bindBlob(
        index : Int,
        value : ByteArray
    ) {
        val delegate = delegate
        delegate.bindBlob(
            index,
            value
        )
    }

    final override fun close() {
        val delegate = delegate
        delegate.close()
    }
}
