/*
 * Passes the upload ids of a batch of reading times to StampReadingUploadedLambda, which runs on
 * the reading view model's coroutine scope. The view model is taken from the activity that the
 * context must be, and is built over the reading-position database's DAO. run suspends until that
 * job ends. Any failure is only printed, including the failure raised when the context is not an
 * activity.
 */
package app.home2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.reading.ReadingViewModel
import app.reading.ReadingViewModelFactory
import app.reading.StampReadingUploadedLambda
import com.telvatix.elibrary.android.model.request.SaveReadingTimeRequestBody
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import kotlinx.coroutines.launch

class StampReadingUploadAction(private val readingTimes: List<SaveReadingTimeRequestBody.ReadingTime>, private val context: Context) {
    suspend fun run() {
        try {
            val uploadIds = ArrayList<String>()
            // Reading times without an uploadId are skipped.
            readingTimes.forEach { readingTime ->
                readingTime.uploadId?.let {
                    uploadIds.add(it)
                }
            }

            lateinit var readingDataVm: ReadingViewModel
            val readingDao =  ReadingPositionDatabase.getInstance(context).readingDao()
            val readingViewModelFactory = ReadingViewModelFactory(readingDao)
            // Only an activity can own the view model; otherwise readingDataVm stays uninitialized and the access below throws
            (context as? AppCompatActivity)?.let {
                readingDataVm = ViewModelProvider(it, readingViewModelFactory)[ReadingViewModel::class.java]
            }

            // join makes run wait for the launched work, even though that work runs in the view
            // model's own scope.
            readingDataVm.coroutineScope.launch {
                StampReadingUploadedLambda(readingDataVm, uploadIds).run()
            }.join()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
