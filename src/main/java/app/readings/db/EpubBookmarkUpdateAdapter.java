/*
 * Room update adapter that overwrites an existing EPUB bookmark row with every field of the given
 * bookmark, matching the row by id. With OR ABORT, a constraint violation aborts the statement and
 * surfaces as an exception, which makes the transaction in EpubBookmarkDao_Impl.update roll back.
 */
package app.readings.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.reading4.EpubBookmark;

public final class EpubBookmarkUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public EpubBookmarkUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    // SQL that this adapter runs
    @Override
    public final String createQuery() {
        // Fourteen placeholders: thirteen SET values in column order, then one for the WHERE
        // clause.
        return "UPDATE OR ABORT `epub_bookmarks` SET `id` = ?,`book_id` = ?,`publication_id` = ?,`resource_index` = ?,`resource_href` = ?,`resource_type` = ?,`resource_title` = ?,`position` = ?,`progression` = ?,`locator_text_after` = ?,`locator_text_before` = ?,`locator_text_highlight` = ?,`timestamp` = ? WHERE `id` = ?";
    }

    // Binds the bookmark's fields to the statement's parameters; the last one is the id for the WHERE clause
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        EpubBookmark epubBookmark = (EpubBookmark) obj;
        // Parameters 1 to 13 use the same numbering as the insertion adapter's bind, so both must
        // change together whenever a column is added or reordered.
        statement.bindLong(1, epubBookmark.id);

        String str = epubBookmark.bookId;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }

        String str2 = epubBookmark.publicationId;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }

        statement.bindLong(4, epubBookmark.resourceIndex);

        String str3 = epubBookmark.resourceHref;
        if (str3 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str3);
        }

        String str4 = epubBookmark.resourceType;
        if (str4 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str4);
        }

        String str5 = epubBookmark.resourceTitle;
        if (str5 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str5);
        }

        statement.bindLong(8, epubBookmark.position);
        // progression is bound as a double, while the query callable reads it back as a float.
        statement.bindDouble(9, epubBookmark.progression);

        String str6 = epubBookmark.locatorTextAfter;
        if (str6 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str6);
        }

        String str7 = epubBookmark.locatorTextBefore;
        if (str7 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str7);
        }

        String str8 = epubBookmark.locatorTextHighLight;
        if (str8 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, str8);
        }

        statement.bindLong(13, epubBookmark.timestamp);
        // The same id is bound at 1 and at 14, so the SET never changes the row's key; for
        // example, a bookmark with id 5 rewrites row 5 in place.
        statement.bindLong(14, epubBookmark.id);
    }
}
