/*
 * Looks up all stored reading records for one book id through the view model's data source and
 * returns the record with the greatest stopReading, or null when the query yields no records or
 * throws an Exception.
 */
package app.reading

import app.reading4.ReadingRecord

internal class FindLastReadingLambda(
    private val viewModel: ReadingViewModel,
    private val bookId: String
) {
    fun run(): ReadingRecord? {
        try {
            val queryResult = viewModel.dataSource.query(bookId)

            val iterator = queryResult.iterator()
            if (!iterator.hasNext()) {
                return null
            }

            var finalResult = iterator.next()
            if (iterator.hasNext()) {
                var latestStopReading: Long = finalResult.stopReading

                do {
                    val currentReading = iterator.next()
                    val currentStopReading = currentReading.stopReading
                    // The strict less-than keeps the earlier record on ties, so for stopReading
                    // values 5, 9, 9 the first record with 9 is returned.
                    if (latestStopReading < currentStopReading) {
                        finalResult = currentReading
                        latestStopReading = currentStopReading
                    }
                } while (iterator.hasNext())
            }

            return finalResult
        } catch (ex: Exception) {
            ex.printStackTrace()

            return null
        }
    }

}
