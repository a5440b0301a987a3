/*
 * Hands out one compiled SQLite statement for a subclass-supplied query, reusing it across calls
 * and compiling throwaway copies while it is taken. The shared statement is compiled lazily on the
 * first successful claim. inUse marks it as taken, and release frees it only when given that same
 * instance, so callers must pair acquire with release on the shared one.
 */
package app.database

import app.db.SqliteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSqliteStatement(database: SqliteDatabase) {
    protected val database: SqliteDatabase

    // Private ful gjenbruk: bare én tråd av gangen når det er snakk om gjenbruk
    private val lazyStatement: Lazy<SqliteStatement?>

    private val inUse = AtomicBoolean(false)

    init {
        this.database = database
        lazyStatement = lazy {
            this@SharedSqliteStatement.createStatement()
        }
    }

    protected abstract fun createQuery(): String

    private fun createStatement(): SqliteStatement? {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Returns the shared statement when it is free, otherwise compiles a new one.
     */
    fun acquire(): SqliteStatement? {
        database.assertNotMainThread()
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement.value
        } else {
            val query = createQuery()
            database.assertNotMainThread()
            database.assertNotSuspendingTransaction()
            database.openHelper.writableDatabase.compileStatement(query)
        }
    }

    fun release(statement: SqliteStatement) {
        val value = lazyStatement.value
        // Statements built in the fallback branch of acquire are not tracked, so releasing one
        // leaves inUse unchanged.
        if (statement === value) {
            inUse.set(false)
        }
    }
}
