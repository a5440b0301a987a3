package com.melnetec.mediaplayer.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.MediaDao

abstract class MediaPlayerRoomDatabase : RoomDatabase() {

    companion object {

        /**
         * Volatile makes the write under the lock visible to the unlocked fast-path read on other
         * threads.
         */
        @Volatile
        private var instance: MediaPlayerRoomDatabase? = null

        fun getDatabase(context: Context): MediaPlayerRoomDatabase {
            // If the instance is not null, then return it
            instance?.let {
                return it
            }

            // If instance is still null under the lock, then create new database instance
            return synchronized(this) {
                // Checked again under the lock because another thread may have built the database
                // between the first check and acquiring it.
                instance?.let {
                    return it
                }

                // The application context keeps the singleton from holding on to a short-lived
                // activity.
                val appContext = context.applicationContext
                val builder = Room
                    .databaseBuilder(appContext,
                        MediaPlayerRoomDatabase::class.java, "media_player.db")

                builder.fallbackToDestructiveMigration()
                val db = builder.build()
                instance = db

                db
            }
        }
    }

    abstract fun getMediaDao(): MediaDao
}
