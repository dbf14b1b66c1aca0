/*
 * Reads and writes rows of the rmv_connection_history table and maps each row to an
 * RmvConnectionHistoryEntry. The entry's request parameters are rebuilt from a stored string by
 * the shared converter. The blocking methods assert they are off the main thread. Writes run
 * inside a transaction that is rolled back unless it is marked successful. The two observe methods
 * return Flows that rerun their query whenever the table changes. Write statements come from
 * adapter objects created once in the constructor, and each one is released after every use,
 * including failed ones.
 */
package talnolor;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.rmv.history.RmvConnectionHistoryEntry;
import de.talnolor.rmv.history.RmvHistoryDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class RmvConnectionHistoryDaoImpl implements LocationHistoryDao {
  public final AppDatabase2 database;
  /**
   * One converter instance is shared by every row mapping, both in the Flow callables and in get.
   */
  public final HistoryConverter converter = new HistoryConverter();
  /**
   * Receives this DAO as well as the database, unlike the other three adapters, which take only
   * the database.
   */
  public final EntityInsertAdapter insertAdapter;
  public final IndexUpdateAdapter indexUpdater;
  public final EntityDeleteAdapter deleteAdapter;
  public final ClearAllAdapter clearAdapter;

  public RmvConnectionHistoryDaoImpl(RmvHistoryDb db) {
    this.database = db;
    this.insertAdapter = new EntityInsertAdapter(this, db);
    this.indexUpdater = new IndexUpdateAdapter(db);
    this.deleteAdapter = new EntityDeleteAdapter(db);
    this.clearAdapter = new ClearAllAdapter(db);
  }

  /**
   * Returns null when the table is empty, because SQL MAX over no rows yields a single NULL, and
   * also when no row comes back. Otherwise it returns the largest fav_index, for example 4 when
   * the stored indexes are 0, 2 and 4. The finally block releases the query even if reading fails.
   */
  @Override
  public final Integer maxFavIndex() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(`fav_index`) FROM rmv_connection_history", 0);
    this.database.assertNotMainThread();
    Cursor cursor = DBUtil.query(this.database, statement, false, null);

    Integer result;
    try {
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        result = cursor.getInt(0);
      } else {
        result = null;
      }
    } finally {
      cursor.close();
      statement.release();
    }

    return result;
  }

  /**
   * Room reruns the callable each time it reports a change to rmv_connection_history, so the same
   * acquired query is reused for every emission. For that reason it is released only in the
   * callable's finalize and not after each run. Each emission is a fresh list in cursor order, and
   * the list is empty when the table has no rows.
   */
  @Override
  public final Flow observeAll() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rmv_connection_history", 0);
    return CoroutinesRoom.createFlow(
        this.database,
        false, new String[]{"rmv_connection_history"},
        new Callable<List<RmvConnectionHistoryEntry>>() {

          @Override
          public final List<RmvConnectionHistoryEntry> call() {
            Cursor cursor = DBUtil.query(database, statement, false, null);

            List<RmvConnectionHistoryEntry> entries;
            try {
              // Column positions are looked up by name on every run, so a missing column throws
              // instead of reading the wrong field.
              int connectionHistoryKey = CursorUtil.getColumnIndexOrThrow(cursor, "connection_history_key");
              int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
              int params = CursorUtil.getColumnIndexOrThrow(cursor, "params");
              int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
              int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav_index");

              // getCount is only a capacity hint; rows are added as moveToNext advances from
              // before the first row.
              entries = new ArrayList<>(cursor.getCount());
              while (cursor.moveToNext()) {
                String key;
                if (cursor.isNull(connectionHistoryKey)) {
                  key = null;
                } else {
                  key = cursor.getString(connectionHistoryKey);
                }

                long time = cursor.getLong(timestamp);

                String serializedParams;
                if (cursor.isNull(params)) {
                  serializedParams = null;
                } else {
                  serializedParams = cursor.getString(params);
                }
                // A NULL params column reaches the converter as null, so the converter decides
                // what an absent value becomes.
                TalnolorConnectionRequestParams requestParams = converter.toConnectionRequestParams(serializedParams);

                boolean isFavorite;
                // favorite is stored as an integer, and any nonzero value, not just 1, reads as
                // true.
                if (cursor.getInt(favorite) != 0) {
                  isFavorite = true;
                } else {
                  isFavorite = false;
                }

                int index = cursor.getInt(favIndex);
                entries.add(new RmvConnectionHistoryEntry(key, time, requestParams, isFavorite, index));
              }
            } finally {
              cursor.close();
            }

            return entries;
          }

          @Override
          public final void finalize() {
            statement.release();
          }
        });
  }

  /**
   * Clears the table through the clear adapter's shared statement. The outer finally returns the
   * statement even if the transaction throws. Ending the transaction without
   * setTransactionSuccessful rolls the delete back.
   */
  @Override
  public final void deleteAll() {
    this.database.assertNotMainThread();
    SupportSQLiteStatement stmt = this.clearAdapter.acquire();

    try {
      this.database.beginTransaction();

      try {
        stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.clearAdapter.release(stmt);
    }
  }

  /**
   * Placeholder 1 receives the timestamp and placeholder 2 the key, and the adapter's statement
   * depends on that order; swapping them would bind the key where the timestamp belongs. A null
   * key is bound as SQL NULL.
   */
  @Override
  public final void updateFavIndex(String key, long timestamp) {
    this.database.assertNotMainThread();
    SupportSQLiteStatement stmt = this.indexUpdater.acquire();
    stmt.bindLong(1, timestamp);
    if (key == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, key);
    }

    try {
      this.database.beginTransaction();

      try {
        stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.indexUpdater.release(stmt);
    }
  }

  /**
   * The adapter writes inside this transaction, so a failure during insertion leaves the table
   * unchanged.
   */
  @Override
  public final void insert(RmvConnectionHistoryEntry entry) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();

    try {
      this.insertAdapter.insert(entry);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Works like observeAll but emits at most one entry: the first matching row, or null when no row
   * matches. A null key binds NULL, and because a comparison with NULL never matches in SQL, that
   * Flow always emits null.
   */
  @Override
  public final Flow observeByKey(String key) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rmv_connection_history WHERE connection_history_key = ?", 1);
    if (key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, key);
    }

    return CoroutinesRoom.createFlow(
        this.database,
        false,
        new String[]{"rmv_connection_history"},
        new Callable<RmvConnectionHistoryEntry>() {
          @Override
          public final RmvConnectionHistoryEntry call() {
            Cursor cursor = DBUtil.query(database, statement, false, null);

            RmvConnectionHistoryEntry entry;
            try {
              int connectionHistoryKey = CursorUtil.getColumnIndexOrThrow(cursor, "connection_history_key");
              int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
              int params = CursorUtil.getColumnIndexOrThrow(cursor, "params");
              int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
              int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav_index");

              // Only the first row is read; any further rows with the same key are ignored.
              if (cursor.moveToFirst()) {
                String entryKey;
                if (cursor.isNull(connectionHistoryKey)) {
                  entryKey = null;
                } else {
                  entryKey = cursor.getString(connectionHistoryKey);
                }

                long time = cursor.getLong(timestamp);
                String serializedParams;
                if (cursor.isNull(params)) {
                  serializedParams = null;
                } else {
                  serializedParams = cursor.getString(params);
                }

                boolean isFavorite;
                if (cursor.getInt(favorite) != 0) {
                  isFavorite = true;
                } else {
                  isFavorite = false;
                }

                entry = new RmvConnectionHistoryEntry(entryKey, time, converter.toConnectionRequestParams(serializedParams), isFavorite, cursor.getInt(favIndex));
              } else {
                entry = null;
              }
            } finally {
              cursor.close();
            }

            return entry;
          }

          @Override
          public final void finalize() {
            statement.release();
          }
        });
  }

  /**
   * Blocking counterpart of observeByKey with the same null results. The query is released in the
   * finally block right after the single read, because nothing reuses it.
   */
  @Override
  public final RmvConnectionHistoryEntry get(String key) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rmv_connection_history WHERE connection_history_key = ?", 1);
    if (key == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, key);
    }

    this.database.assertNotMainThread();
    Cursor cursor = DBUtil.query(this.database, statement, false, null);

    RmvConnectionHistoryEntry entry;
    try {
      int connectionHistoryKey = CursorUtil.getColumnIndexOrThrow(cursor, "connection_history_key");
      int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      int params = CursorUtil.getColumnIndexOrThrow(cursor, "params");
      int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
      int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav_index");
      RmvConnectionHistoryEntry found;
      if (cursor.moveToFirst()) {
        String entryKey;
        if (cursor.isNull(connectionHistoryKey)) {
          entryKey = null;
        } else {
          entryKey = cursor.getString(connectionHistoryKey);
        }

        long time = cursor.getLong(timestamp);
        String serializedParams;
        if (cursor.isNull(params)) {
          serializedParams = null;
        } else {
          serializedParams = cursor.getString(params);
        }

        boolean isFavorite;
        if (cursor.getInt(favorite) != 0) {
          isFavorite = true;
        } else {
          isFavorite = false;
        }

        found = new RmvConnectionHistoryEntry(entryKey, time, converter.toConnectionRequestParams(serializedParams), isFavorite, cursor.getInt(favIndex));
      } else {
        found = null;
      }

      entry = found;
    } finally {
      cursor.close();
      statement.release();
    }

    return entry;
  }

  /**
   * Follows the same acquire, bind, transact and release order as updateFavIndex, with the key as
   * the only argument.
   */
  @Override
  public final void deleteByKey(String key) {
    this.database.assertNotMainThread();
    SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
    if (key == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, key);
    }

    try {
      this.database.beginTransaction();

      try {
        stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAdapter.release(stmt);
    }
  }

  /**
   * All entries are written in one transaction, so if an exception escapes the adapter, none of
   * the list is kept.
   */
  @Override
  public final void insertAll(ArrayList entries) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();

    try {
      this.insertAdapter.insertAll(entries);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
