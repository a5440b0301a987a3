/*
 * Fetches the last reading record for one content id. It builds a ReadingViewModel for the
 * activity over the database's reading DAO, runs FindLastReadingLambda as an async task in the
 * view model's scope, and suspends until it returns.
 */
package app.reading2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.reading.FindLastReadingLambda
import app.reading.ReadingViewModel
import app.reading.ReadingViewModelFactory
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetReadingDataLambda(
    val context: AppCompatActivity,
    val contentId: String
) {

    suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        val readingDao = ReadingPositionDatabase.getInstance(context).readingDao()
        val readingViewModelFactory = ReadingViewModelFactory(readingDao)
        val readingViewModel = ViewModelProvider(context, readingViewModelFactory).get(ReadingViewModel::class.java)
        val findLastReading = FindLastReadingLambda(readingViewModel, contentId)
        // The coroutineScope argument is unused; the lookup runs in the view model's scope
        // instead.
        val asyncReadingDbCall = readingViewModel.coroutineScope.async { findLastReading.run() }
        return asyncReadingDbCall.await()
    }
}
