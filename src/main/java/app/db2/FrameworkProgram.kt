package app.db2

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Forwards each bind to the wrapped SQLiteProgram unchanged, so indexes are 1-based as in SQLite.
 */
open class FrameworkProgram(
    val delegate: SQLiteProgram
) : SupportSQLiteProgram {
    final override fun h0(
        index : Int
    ) {
        val delegate = delegate
        delegate.bindNull(
            index
        )
    }

    final override fun H(
        index : Int,
        value : Long
    ) {
        val delegate = delegate
        delegate.bindLong(
            index,
            value
        )
    }

    final override fun y(
        index : Int,
        value : Double
    ) {
        val delegate = delegate
        delegate.bindDouble(
            index,
            value
        )
    }

    final override fun q(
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
     * This binder takes the value before the index, unlike the others; the delegate takes the
     * index first.
     */
    final override fun S(
        value : ByteArray,
        index : Int
    ) {
        val delegate = delegate
        delegate.bindBlob(
            index,
            value
        )
    }

    /**
     * Closing releases the delegate's hold on the compiled statement.
     */
    final override fun close() {
        val delegate = delegate
        delegate.close()
    }
}
