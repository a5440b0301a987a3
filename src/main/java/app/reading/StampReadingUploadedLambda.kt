/*
 * Passes the uploaded reading ids to the data source's saveAll with the current time in whole
 * seconds, and returns true unless a Throwable was thrown and printed.
 */
package app.reading

internal class StampReadingUploadedLambda(
    private val viewModel: ReadingViewModel,
    private val uploadedReadings: ArrayList<String>
) {
    fun run(): Boolean {
        var success = false

        try {
            val ids = uploadedReadings.toTypedArray()
            val timestamp = System.currentTimeMillis() / 1000
            viewModel.dataSource.saveAll(ids, timestamp)
            success = true
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        return success
    }

}
