/*
 * Stores one reading record. It builds a ReadingViewModel for the activity over the database's
 * reading DAO, runs InsertReadingLambda as an async task in the view model's scope, and suspends
 * until it returns the insert's result.
 */
package app.reading2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.reading.InsertReadingLambda
import app.reading.ReadingViewModel
import app.reading.ReadingViewModelFactory
import app.reading4.ReadingRecord
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PutReadingDataLambda(
    val context: Context,
    val readingRecord: ReadingRecord
) {

    suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        val readingDao = ReadingPositionDatabase.getInstance(context).readingDao()
        val readingViewModelFactory = ReadingViewModelFactory(readingDao)
        // Only set when the context is an activity; otherwise the first use below fails
        lateinit var readingDataVm: ReadingViewModel
        // This is a safe cast, so a plain Context gives null here rather than a
        // ClassCastException.
        val activity = context as? AppCompatActivity
        if (activity != null) {
            readingDataVm = ViewModelProvider(activity, readingViewModelFactory).get(ReadingViewModel::class.java)
        }
        val insertReading = InsertReadingLambda(readingDataVm, readingRecord)
        // The coroutineScope argument is unused; the insert runs as a child of the view model's
        // scope.
        val asyncReadingDbCall = readingDataVm.coroutineScope.async { insertReading.run() }
        return asyncReadingDbCall.await()
    }
}
