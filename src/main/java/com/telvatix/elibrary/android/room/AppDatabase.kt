/*
 * Builds one Room database and keeps it in the companion's instance field, which both
 * deleteLicense and the open callback read. AppDatabaseProvider creates it once under a lock,
 * registering three migrations from schema 1 to 4 and a callback that prunes expired rows on each
 * open. Both the delete and the pruning run in a launched coroutine inside one transaction, so
 * callers get no completion signal.
 */
package com.telvatix.elibrary.android.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import app.license.LicenseDao
import app.license.PasswordDao
import app.license.ReadingDao
import app.files.UserSessionPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * getReadingDao returns PasswordDao and getPlaybackDao returns ReadingDao; the code below calls
 * them by these names, so follow the return type, not the name.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getLicenseDao(): LicenseDao
    abstract fun getReadingDao(): PasswordDao
    abstract fun getPlaybackDao(): ReadingDao

    companion object {
        /**
         * Volatile so a database built on one thread is seen by threads that read instance outside
         * the lock.
         */
        @Volatile
        var instance: AppDatabase? = null

        val provider = AppDatabaseProvider()

        /**
         * Does nothing if no database has been built yet; otherwise it returns at once while the
         * three deletes run on the IO dispatcher in one transaction, so they commit together or
         * not at all.
         */
        fun deleteLicense(licenseId: String) {
            val db = instance
            if (db != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    db.withTransaction {
                        db.getReadingDao().deleteByLicenseId(licenseId)
                        db.getPlaybackDao().deleteByLicenseId(licenseId)
                        db.getLicenseDao().deletePassword(licenseId)
                    }
                }
            }
        }

        class AppDatabaseProvider {
            fun getInstance(context: Context, scope: CoroutineScope): AppDatabase {
                // Checks instance again inside the lock so two threads racing here build only one
                // database.
                return instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "melnetec_elibrary.db"
                    )
                        .addMigrations(migration1To2)
                        .addMigrations(migration2To3)
                        .addMigrations(migration3To4)
                        .addCallback(AppRoomCallback(scope))
                        .build()
                        .also { instance = it }
                }
            }
        }


        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // If a statement throws, the error is only printed and not rethrown, and the
                // statements after it in this block do not run.
                try {
                    db.execSQL("ALTER TABLE readings ADD COLUMN content_type TEXT NOT NULL DEFAULT '' ")
                    db.execSQL("ALTER TABLE readings ADD COLUMN duration TEXT NOT NULL DEFAULT '' ")
                    db.execSQL("ALTER TABLE readings ADD COLUMN playlist TEXT NOT NULL DEFAULT '' ")
                    db.execSQL("ALTER TABLE licenses ADD COLUMN duration TEXT NOT NULL DEFAULT '' ")
                    db.execSQL("ALTER TABLE licenses ADD COLUMN playlist TEXT NOT NULL DEFAULT '' ")
                    db.execSQL("ALTER TABLE licenses ADD COLUMN channel TEXT NOT NULL DEFAULT '' ")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // quotes are doubled so the value stays a single SQL string literal
                    val clientId = (UserSessionPrefs.userId ?: "").replace("'", "''")

                    db.execSQL("ALTER TABLE licenses ADD COLUMN client_id TEXT NOT NULL DEFAULT '$clientId' ")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Rows that exist before the upgrade get downloaded = 0.
                    db.execSQL("ALTER TABLE readings ADD COLUMN downloaded INTEGER NOT NULL DEFAULT 0 ")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    class AppRoomCallback(private val scope: CoroutineScope) : RoomDatabase.Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            // Does nothing when instance is still null at open time.
            instance?.let { database ->
                scope.launch {
                    database.withTransaction {
                        // Expiry is compared in whole seconds: 12345 ms divided by 1000 truncates
                        // to 12.
                        val expiredLicenses =
                            database.getLicenseDao().getExpiredLicenseIds(System.currentTimeMillis()/1000)

                        // The expired rows are read and copied into readings before
                        // deleteExpiredLicenses runs, so the copy sees them unchanged.
                        database.getPlaybackDao().insertAll(expiredLicenses)
                        database.getReadingDao().deleteExpired(System.currentTimeMillis()/1000)
                        database.getLicenseDao().deleteExpiredLicenses(System.currentTimeMillis()/1000)
                    }
                }
            }
        }
    }
}
