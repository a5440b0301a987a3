/*
 * Wraps a framework SQLiteStatement as a SupportSQLiteStatement: binding is inherited from
 * FrameworkProgram over the same object, and the two execute calls return the statement's own
 * results.
 */
package app.db2

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class FrameworkStatement(
    val statement: SQLiteStatement
) : FrameworkProgram(statement), SupportSQLiteStatement {
    override fun executeInsert() : Long {
        val statement = statement
        return statement.executeInsert()
    }

    override fun executeUpdateDelete() : Int {
        val statement = statement
        return statement.executeUpdateDelete()
    }
}
