/*
 * Inserts one reading record through the view model's data source and returns true if insert
 * returns normally, or false after printing any Exception.
 */
package app.reading

import app.reading4.ReadingRecord

internal class InsertReadingLambda(
    private val viewModel: ReadingViewModel,
    private val reading: ReadingRecord
) {
    fun run(): Boolean {
        val successInsert =
            try {
                viewModel.dataSource.insert(reading)

                true
            } catch (ex: Exception) {
                ex.printStackTrace()

                false
            }

        return successInsert
    }

}
