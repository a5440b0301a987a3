/*
 * Provides one process-wide Room database that holds ReadingRecord rows in a `readings` table at
 * schema version 3. It is created lazily and shared through a volatile static field. Opening an
 * older file runs the registered migrations in order: MIGRATION_1_2 copies rows from the old
 * per-format EPUB and PDF tables into `readings`, and MIGRATION_2_3 then adds the text_alignment
 * column. A file whose version has no registered path is dropped and recreated instead. Both
 * migrations print any exception instead of rethrowing it.
 */
package com.melnetec.ebookreader.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.readings.db.PlaylistStore
import app.reading4.ReadingRecord

@Database(
    entities = [ReadingRecord::class],
    version = 3
)
abstract class ReadingPositionDatabase : RoomDatabase() {

    abstract fun readingDao(): PlaylistStore

    companion object ReadingPositionDatabaseCompanion {

        /**
         * Assigned only under the lock; it is volatile so that the unlocked read sees a fully
         * built database.
         */
        @Volatile
        private var INSTANCE: ReadingPositionDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): ReadingPositionDatabase {
            // The repeated null check inside synchronized prevents a second build when two threads
            // both saw null on the unlocked read. Only the application context is kept, so no
            // activity is held.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val databaseBuilder = Room.databaseBuilder(
                        context.applicationContext,
                        ReadingPositionDatabase::class.java,
                        "reading_position.db"
                    )
                    // Room chains migrations by start version. A version-1 file runs 1 to 2 and
                    // then 2 to 3, while a version-2 file runs only 2 to 3.
                    databaseBuilder.addMigrations(MIGRATION_1_2)
                    databaseBuilder.addMigrations(MIGRATION_2_3)
                    // Used only for a version change that the two registered migrations cannot
                    // bridge. In that case every table is dropped and recreated, and saved reading
                    // positions are lost.
                    databaseBuilder.fallbackToDestructiveMigration()
                    val database = databaseBuilder.build()
                    INSTANCE = database
                    database
                }
            }
        }

        // Merges the separate EPUB and PDF position tables into the single `readings` table.
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Moves every row of both old tables into one new table, then drops the old tables.
            // The steps run in a fixed order, and any step that throws skips all later steps.
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Room checks the schema after migrating. These names, types and NOT NULL
                    // flags must match ReadingRecord once MIGRATION_2_3 adds text_alignment.
                    val create = "CREATE TABLE `readings`(" +
                        "`id` INTEGER NOT NULL, " +
                        "`last_page` INTEGER NOT NULL, " +
                        "`content_id` TEXT NOT NULL, " +
                        "`chapter_index` INTEGER NOT NULL, " +
                        "`chapter_position` REAL NOT NULL, " +
                        "`progression` REAL NOT NULL, " +
                        "`href` TEXT NOT NULL, " +
                        "`direction` TEXT NOT NULL, " +
                        "`display_rtl` INTEGER NOT NULL, " +
                        "`font_name` TEXT NOT NULL, " +
                        "`font_size` INTEGER NOT NULL, " +
                        "`line_height` INTEGER NOT NULL, " +
                        "`page_margin` INTEGER NOT NULL, " +
                        "`page_mode` TEXT NOT NULL, " +
                        "`start_reading` INTEGER NOT NULL, " +
                        "`stop_reading` INTEGER NOT NULL, " +
                        "`file_type` TEXT NOT NULL, " +
                        "`theme` TEXT NOT NULL, " +
                        "`upload_id` TEXT NOT NULL, " +
                        "`uploaded` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))"
                    // Creates the target table empty. `id` is the table's single INTEGER primary
                    // key, so SQLite fills it from the rowid when the inserts below leave it out.
                    db.execSQL(create)

                    // Values map to the column list by position. For EPUB rows, book_id becomes
                    // content_id, total_progression becomes progression, and beginTime and
                    // timestamp become start_reading and stop_reading. last_page is 0, file_type
                    // is 'epub', upload_id is empty and uploaded is 0.
                    val migrateEpub = "INSERT INTO readings(" +
                        " last_page," +
                        " content_id," +
                        " chapter_index," +
                        " chapter_position," +
                        " progression," +
                        " href," +
                        " direction," +
                        " display_rtl," +
                        " font_name," +
                        " font_size," +
                        " line_height," +
                        " page_margin," +
                        " page_mode," +
                        " start_reading," +
                        " stop_reading," +
                        " file_type," +
                        " theme," +
                        " upload_id," +
                        " uploaded)" +
                        " SELECT" +
                        " 0," +
                        " book_id," +
                        " chapter_index," +
                        " chapter_position," +
                        " total_progression," +
                        " href," +
                        " direction," +
                        " display_rtl," +
                        " font_name," +
                        " font_size," +
                        " line_height," +
                        " page_margin," +
                        " page_mode," +
                        " beginTime," +
                        " timestamp," +
                        " 'epub'," +
                        " theme," +
                        " ''," +
                        " 0" +
                        " FROM EpubReadingDataEntity"
                    db.execSQL(migrateEpub)

                    // PDF rows keep last_page, progression, direction, display_rtl, page_mode and
                    // theme. chapter_index, font_size, line_height and page_margin get 0,
                    // chapter_position gets 0.0, and href and font_name get empty text, which
                    // meets the NOT NULL columns.
                    val migratePdf = "INSERT INTO readings(" +
                        " last_page," +
                        " content_id," +
                        " chapter_index," +
                        " chapter_position," +
                        " progression," +
                        " href," +
                        " direction," +
                        " display_rtl," +
                        " font_name," +
                        " font_size," +
                        " line_height," +
                        " page_margin," +
                        " page_mode," +
                        " start_reading," +
                        " stop_reading," +
                        " file_type," +
                        " theme," +
                        " upload_id," +
                        " uploaded)" +
                        " SELECT" +
                        " last_page," +
                        " book_id," +
                        " 0," +
                        " .0," +
                        " progression," +
                        " ''," +
                        " direction," +
                        " display_rtl," +
                        " ''," +
                        " 0," +
                        " 0," +
                        " 0," +
                        " page_mode," +
                        " beginTime," +
                        " timestamp," +
                        " 'pdf'," +
                        " theme," +
                        " ''," +
                        " 0" +
                        " FROM PdfReadingDataEntity"
                    db.execSQL(migratePdf)

                    // The old tables are dropped only after both copies succeed. An exception in
                    // either insert leaves them in place.
                    db.execSQL("DROP TABLE EpubReadingDataEntity")
                    db.execSQL("DROP TABLE PdfReadingDataEntity")
                } catch (t: Throwable) {
                    // The error is printed and not rethrown. Room then goes on to later migrations
                    // and to its own schema check against ReadingRecord.
                    t.printStackTrace()
                }
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                try {
                    // Existing rows receive 1. SQLite accepts adding a NOT NULL column to a table
                    // that already has rows only when a non-null DEFAULT is given.
                    val addColumn = "ALTER TABLE readings ADD COLUMN text_alignment INTEGER NOT NULL DEFAULT 1"
                    db.execSQL(addColumn)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }
}
