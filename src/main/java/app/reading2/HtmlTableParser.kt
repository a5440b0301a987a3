/*
 * Turns an HTML table into one string per data row using jsoup, taking the first tr as the header.
 */
package app.reading2

import org.jsoup.nodes.Element

object HtmlTableParser {

    // Joins every data row with the header row, cell by cell, into one string per row
    fun parseRows(tdElement: Element): List<String>? {
        return try {
            val arrayList = ArrayList<String>()
            val tablesElement = tdElement.select("tr")
            val size = tablesElement.size
            val headerRow = tablesElement.getOrNull(0) as Element?
            val size2 = if (headerRow != null) headerRow.children().size else 0
            val headerElement = tablesElement.getOrNull(0) as Element?
            if (headerElement != null) {
                // Data rows start at index 1, so a table with only a header, or with no tr at all,
                // gives an empty list.
                for (i in 1 until size) {
                    val tdRowElement = tablesElement.getOrNull(i) as Element?
                    val sb = StringBuilder()
                    // Header [Title, Year] and row [Dune, 1965] give "TitleDuneYear1965"; a row
                    // shorter than the header throws, so the caught result is null.
                    for (i2 in 0 until size2) {
                        val s = (headerElement.children()[i2] as Element).text()
                        val s1 = (tdRowElement!!.children()[i2] as Element).text()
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
