/*
 * Provides one process-wide Room database for EPUB and PDF bookmarks. getInstance creates it
 * lazily and keeps it in a volatile static field. The builder attaches ReaderRoomCallback, so
 * whenever Room opens the database, a coroutine on the scope passed to the first getInstance call
 * may empty either bookmark table, depending on two stored preferences, inside one transaction.
 */
package com.melnetec.ebookreader.database

import android.app.Application
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import app.extensions.getBooleanPref
import app.reading4.EpubBookmark
import app.reading4.PdfBookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.readings.db.BookmarkStore
import app.readings.db.ProgressStore

@Database(
    entities = [EpubBookmark::class, PdfBookmark::class],
    version = 1
)
abstract class ReaderRoomDatabase : RoomDatabase() {

    abstract fun epubBookmarkDao(): BookmarkStore
    abstract fun pdfBookmarkDao(): ProgressStore

    companion object ReaderRoomDatabaseCompanion {
        /**
         * Written only inside the synchronized block; it is volatile so that the unlocked first
         * read sees a fully built instance.
         */
        @Volatile
        private var INSTANCE: ReaderRoomDatabase? = null

        @JvmStatic
        fun getInstance(application: Application, scope: CoroutineScope): ReaderRoomDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database. The application and scope passed to later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val databaseBuilder = Room.databaseBuilder(
                        application,
                        ReaderRoomDatabase::class.java,
                        "melnetec_reader.db"
                    )
                    // When no migration path covers a schema version change, Room drops and
                    // recreates the tables, and stored bookmarks are lost.
                    databaseBuilder.fallbackToDestructiveMigration()
                    databaseBuilder.addCallback(ReaderRoomCallback(application, scope))
                    val database = databaseBuilder.build()
                    INSTANCE = database
                    database
                }
            }
        }
    }

    class ReaderRoomCallback(
        private val application: Application,
        private val coroutineScope: CoroutineScope
    ) : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            // Does nothing while the shared field is null. Room opens lazily after build(), and by
            // then getInstance has already stored the instance.
            val database = INSTANCE ?: return
            // Clears the stored bookmarks on open when the matching preference is set.
            coroutineScope.launch {
                // Both deletions run in one transaction inside the launched coroutine. onOpen
                // returns before they run, so queries made right after opening can still see the
                // old bookmarks.
                database.withTransaction {
                    val tag = database::class.java.simpleName
                    Log.i(tag, "-> check flag for delete bookmark entities on startup")

                    val clearOnBoot = application.getBooleanPref(
                        "elibrary-epub-preference",
                        "pref_epub_clear_when_start",
                        false
                    )
                    if (clearOnBoot) {
                        database.epubBookmarkDao().clearAll()
                        Log.i(tag, "-> delete all epub bookmarks")
                    }

                    val clearOnBootPdf = application.getBooleanPref(
                        "elibrary-pdf-preference",
                        "pref_pdf_clear_when_start",
                        false
                    )
                    if (clearOnBootPdf) {
                        database.pdfBookmarkDao().clearAll()
                        Log.i(tag, "-> delete all pdf bookmarks")
                    }
                }
            }
        }
    }
}
