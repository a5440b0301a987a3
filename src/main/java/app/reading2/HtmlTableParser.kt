package app.reading2

import com.telvatix.elibrary.android.R

import mb.h_2

object HtmlTableParser {

    // Joins every data row with the header row, cell by cell, into one string per row
    fun parseRows(tdElement: h_2): List<String>? {
        // Any failure, including a row with fewer cells than the header, returns null rather than
        // a partial list.
        return try {
            val arrayList = ArrayList<String>()
            val tablesElement = tdElement.R("tr")
            val size = tablesElement.size
            val headerRow = tablesElement.getOrNull(0) as h_2?
            val size2 = if (headerRow != null) headerRow.G().size else 0
            val headerElement = tablesElement.getOrNull(0) as h_2?
            if (headerElement != null) {
                // Row 0 is the header, so data rows start at 1; a header-only table gives an empty
                // list.
                for (i in 1 until size) {
                    val tdRowElement = tablesElement.getOrNull(i) as h_2?
                    val sb = StringBuilder()
                    for (i2 in 0 until size2) {
                        val s = (headerElement.G()[i2] as h_2).S()
                        val s1 = (tdRowElement!!.G()[i2] as h_2).S()
                        sb.append(s)
                        sb.append(s1)
                    }
                    arrayList.add(sb.toString())
                }
            }
            arrayList.toList()
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }
}
