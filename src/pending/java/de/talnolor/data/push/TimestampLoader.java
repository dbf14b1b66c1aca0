/*
 * Runs a Room query expected to yield a single value and converts the first column of the first
 * row from a Long timestamp into a calendar through Converters.myCalendarFromTimestamp.
 */
package de.talnolor.data.push;

import android.database.Cursor;

import talnolor.Converters;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimestampLoader implements Callable {
  public final RoomSQLiteQuery __statement;

  public final PushDatabaseDao __dao;

  public TimestampLoader(PushDatabaseDao __dao, RoomSQLiteQuery __statement) {
    this.__dao = __dao;
    this.__statement = __statement;
  }

  // Reads the first column of the first row as a calendar; null if there is no row
  @Override
  public final Object call() {
    final Cursor _cursor = DBUtil.query(__dao.__db, __statement, false, null);
    try {
      final Object _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // A row whose first column is NULL passes null to the converter, so in that case the
        // converter's result decides the return value.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = Converters.myCalendarFromTimestamp(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when the read or the conversion throws.
      _cursor.close();
      __statement.release();
    }
  }
}
