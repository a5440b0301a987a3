/*
 * Calls the license, playback and reading DAOs' delete-all methods inside one Room transaction, so
 * they commit or fail together.
 */
package app.database2

import android.util.Log
import androidx.room.withTransaction
import com.telvatix.elibrary.android.room.AppDatabase

suspend fun clearDatabase(db: AppDatabase) {
    db.withTransaction {
        // delete all tables
        db.getLicenseDao().deleteAllLicenses()
        db.getPlaybackDao().deleteAll()
        db.getReadingDao().deleteAll()
        Log.i("AppDatabase", "-> clear room data base")
    }
}
