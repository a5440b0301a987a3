package app.db

import android.database.Cursor
import app.db2.Database
import app.time.FieldType
import app.time.TimeField
import org.joda.time.IllegalFieldValueException

/**
 * Reference equality is checked first, and a single null side yields false, so equals only ever
 * runs on two non-null values.
 */
public fun objectsEqual(a: Any?, b: Any?): Boolean =
    if (a === b) {
        true
    } else if (a == null || b == null) {
        false
    } else {
        a == b
    }

/**
 * Reads from the cursor's current position to its end, so the caller must place it before the
 * first row; the list comes back in ForeignKeyColumn's natural order.
 */
internal fun readSortedValues(cursor: Cursor): List<TableInfo.ForeignKeyColumn> {
    val idxId = cursor.getColumnIndex("id")
    val idxSeq = cursor.getColumnIndex("seq")
    val idxFrom = cursor.getColumnIndex("from")
    val idxTo = cursor.getColumnIndex("to")

    return buildList {
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idxId)
            val seq = cursor.getInt(idxSeq)
            val from = cursor.getString(idxFrom)
            val to = cursor.getString(idxTo)
            add(TableInfo.ForeignKeyColumn(from, id, seq, to))
        }
    }.sorted()
}

internal fun readIndexInfo(database: Database, indexName: String, unique: Boolean): TableInfo.Index? {
    val cursor = database.query("PRAGMA index_xinfo(`$indexName`)")
    cursor.use {
        val idxSeqNo = it.getColumnIndex("seqno")
        val idxCid = it.getColumnIndex("cid")
        val idxName = it.getColumnIndex("name")
        val idxDesc = it.getColumnIndex("desc")
        if (idxSeqNo == -1 || idxCid == -1 || idxName == -1 || idxDesc == -1) {
            // Required columns are missing.
            return null
        }
        // Keyed by seqno so the values come out in index key order whatever the row order; a
        // repeated seqno keeps the last row read.
        val columnNames = sortedMapOf<Int, String>()
        val columnOrders = sortedMapOf<Int, String>()
        while (it.moveToNext()) {
            val cid = it.getInt(idxCid)
            // Negative cid means the index contains auxiliary column and not a true column of the
            // table.
            if (cid >= 0) {
                val seqNo = it.getInt(idxSeqNo)
                val columnName = it.getString(idxName)
                val columnOrder = if (it.getInt(idxDesc) > 0) "DESC" else "ASC"
                columnNames[seqNo] = columnName
                columnOrders[seqNo] = columnOrder
            }
        }
        val columns = columnNames.values.toList()
        val orders = columnOrders.values.toList()
        return TableInfo.Index(indexName, unique, columns, orders)
    }
}

/**
 * Returns the sum of [this] and [other] values
 * or throws an [ArithmeticException] if the result overflows Long range.
 */
public fun Long.addExact(other: Long): Long {
    val result = this + other
    // Overflow is only possible when both operands share a sign and the result's sign differs,
    // e.g. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
    if ((this xor result) < 0 && (this xor other) >= 0) {
        throw ArithmeticException("The calculation caused an overflow: $this + $other")
    }
    return result
}

public fun Long.toIntExact(): Int {
    // The range is inclusive, so 2147483647L converts while 2147483648L throws.
    if (this in Int.MIN_VALUE..Int.MAX_VALUE) {
        return toInt()
    } else {
        throw ArithmeticException("Value cannot fit in an int: $this")
    }
}

public fun TimeField.checkFieldValue(
    value: Int,
    lowerBound: Int,
    upperBound: Int
) {
    if (value < lowerBound || value > upperBound) {
        throw IllegalFieldValueException(fieldType(), value, lowerBound, upperBound)
    }
}

public fun FieldType.Standard.checkFieldValue(
    value: Int,
    lowerBound: Int,
    upperBound: Int
) {
    if (value < lowerBound || value > upperBound) {
        throw IllegalFieldValueException(this, value, lowerBound, upperBound)
    }
}
