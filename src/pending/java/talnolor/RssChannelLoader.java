/*
 * Loads one RSS channel with its items inside a database transaction. call runs the query and
 * makes a first pass over all rows, mapping each distinct non-null channel id to a new list in a
 * SubGraph. It then hands that map to loadItems and builds an RssChannel from the first row only.
 * The result pairs that channel with the list held for its id, or is null when the query returns
 * no rows.
 */
package talnolor;

import android.database.Cursor;

import de.talnolor.data.rss.RssChannel;
import de.talnolor.data.rss.RssImage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RssChannelLoader implements Callable {
    public final RssDao_Impl database;
    public final SqlQuery query;

    public RssChannelLoader(RssDao_Impl rssDao_Impl, SqlQuery sqlQuery) {
        this.database = rssDao_Impl;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        // The transaction opens before the query, and endTransaction sits in the outer finally, so
        // it runs even if querying or reading throws. An exception skips setTransactionSuccessful,
        // and Android's SQLite then rolls the transaction back.
        this.database.database.beginTransaction();
        try {
            boolean hasSubscribed;
            Cursor cursor = DbQueries.query(this.database.database, this.query, true, null);
            try {
                // Column indexes are looked up by name once, before any row is read.
                int idColumn = CursorColumns.indexOrThrow(cursor, "id");
                int nameColumn = CursorColumns.indexOrThrow(cursor, "name");
                int urlColumn = CursorColumns.indexOrThrow(cursor, "url");
                int linkColumn = CursorColumns.indexOrThrow(cursor, "link");
                int subscribableColumn = CursorColumns.indexOrThrow(cursor, "subscribable");
                int automaticDisplayColumn = CursorColumns.indexOrThrow(cursor, "automaticDisplay");
                int descriptionColumn = CursorColumns.indexOrThrow(cursor, "description");
                int publishDateColumn = CursorColumns.indexOrThrow(cursor, "publishDate");
                int listPositionColumn = CursorColumns.indexOrThrow(cursor, "listPosition");
                int pushIdColumn = CursorColumns.indexOrThrow(cursor, "pushId");
                int hasSubscribedColumn = CursorColumns.indexOrThrow(cursor, "hasSubscribed");
                int imageUrlColumn = CursorColumns.indexOrThrow(cursor, "image_url");
                int imageExternalUrlColumn = CursorColumns.indexOrThrow(cursor, "image_externalUrl");
                int imageDataColumn = CursorColumns.indexOrThrow(cursor, "image_data");
                SubGraph subGraph = new SubGraph();
                // First pass: null ids and repeated ids are skipped, so ids "a", "a", null produce
                // the single key "a".
                while (cursor.moveToNext()) {
                    String key = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                    if (!(key == null || subGraph.containsKey(key))) {
                        subGraph.put(key, new ArrayList());
                    }
                }
                // Rewinds the cursor after the key pass.
                cursor.moveToPosition(-1);
                // The item lists attached below are the objects held in subGraph after this call.
                this.database.loadItems(subGraph);
                RssChannelWithItems rssChannelWithItems = null;
                // Only the first row becomes a channel. Later rows matter only for the key pass
                // above.
                if (cursor.moveToFirst()) {
                    String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                    String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                    String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
                    String link = cursor.isNull(linkColumn) ? null : cursor.getString(linkColumn);
                    // Flags are stored as integers, and any nonzero value reads as true.
                    boolean subscribable = cursor.getInt(subscribableColumn) != 0;
                    boolean automaticDisplay = cursor.getInt(automaticDisplayColumn) != 0;
                    String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                    long publishDate = cursor.getLong(publishDateColumn);
                    int listPosition = cursor.getInt(listPositionColumn);
                    String pushId = cursor.isNull(pushIdColumn) ? null : cursor.getString(pushIdColumn);
                    if (cursor.getInt(hasSubscribedColumn) != 0) {
                        hasSubscribed = true;
                    } else {
                        hasSubscribed = false;
                    }
                    // The image is null only when all three image columns are null. Otherwise each
                    // missing part is null, so a url with no external url and no data gives
                    // RssImage(url, null, null).
                    RssImage rssImage = (cursor.isNull(imageUrlColumn) && cursor.isNull(imageExternalUrlColumn) && cursor.isNull(imageDataColumn)) ? null : new RssImage(cursor.isNull(imageUrlColumn) ? null : cursor.getString(imageUrlColumn), cursor.isNull(imageExternalUrlColumn) ? null : cursor.getString(imageExternalUrlColumn), cursor.isNull(imageDataColumn) ? null : cursor.getBlob(imageDataColumn));
                    RssChannel rssChannel = new RssChannel(id, name, url, link, subscribable, automaticDisplay, description, publishDate, listPosition, rssImage, pushId, hasSubscribed);
                    String channelKey = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                    // A null id never entered subGraph, so it gets a fresh empty list. A non-null
                    // id was added in the key pass, so its lookup finds a list.
                    rssChannelWithItems = new RssChannelWithItems(rssChannel, channelKey != null ? (ArrayList) subGraph.get(channelKey) : new ArrayList());
                }
                // Success is marked only after the result is built, including the null result for
                // an empty cursor.
                this.database.database.setTransactionSuccessful();
                return rssChannelWithItems;
            } finally {
                // The cursor is closed and the query released on every path, before the outer
                // finally ends the transaction.
                cursor.close();
                this.query.release();
            }
        } finally {
            this.database.database.endTransaction();
        }
    }
}
