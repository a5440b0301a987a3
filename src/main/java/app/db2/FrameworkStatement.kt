package app.db2

import android.database.sqlite.SQLiteStatement
import c1.f_2

class FrameworkStatement(
    val statement: SQLiteStatement
) : FrameworkProgram(statement), f_2 {
    /**
     * Returns the new row ID, or -1 if the insert failed.
     */
    override fun B0() : Long {
        val statement = statement
        return statement.executeInsert()
    }

    /**
     * Returns the number of rows changed.
     */
    override fun s() : Int {
        val statement = statement
        return statement.executeUpdateDelete()
    }
}
