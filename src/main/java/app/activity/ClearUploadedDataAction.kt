/*
 * Clears the reading data source held by the activity's ReadingViewModel, using a DAO from the
 * ReadingPositionDatabase singleton to build the view model when it does not yet exist.
 */
package app.activity

import androidx.lifecycle.ViewModelProvider
import app.reading.ReadingViewModel
import app.reading.ReadingViewModelFactory
import com.telvatix.elibrary.android.features.main.MainActivity
import com.melnetec.ebookreader.database.ReadingPositionDatabase

fun interface ClearUploadedDataAction {
    operator fun invoke()
}

/**
 * Bound to one MainActivity, so the view model it reaches is the one scoped to that activity.
 */
class ClearUploadedDataActionImpl(val activity: MainActivity) : ClearUploadedDataAction {
    override fun invoke() {
        try {
            var dao = ReadingPositionDatabase.getInstance(activity).readingDao()
            // ViewModelProvider returns the activity's existing ReadingViewModel if there is one;
            // the factory and DAO only matter when it is created here.
            var viewModel = ViewModelProvider(
                activity,
                ReadingViewModelFactory(dao)
            ).get(
                ReadingViewModel::class.java
            )
            viewModel.dataSource.clear()
        } catch (e:Throwable) {
            e.printStackTrace()
        }
    }
}
