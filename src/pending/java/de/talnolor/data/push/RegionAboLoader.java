/*
 * Runs a Room query for region push subscriptions and maps each row to a RegionPushAbo. The caller
 * builds the query and hands it in with the DAO. call() runs it against the DAO's database and
 * looks up every column index once by name. It then fills one object per row, passing stored text
 * and Long values through AboConverters and Converters. When call() returns or throws, the cursor
 * has been closed and the query released.
 */
package de.talnolor.data.push;

import android.database.Cursor;

import de.talnolor.data.RegionPushAbo;

import talnolor.AboConverters;
import talnolor.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Turns each row into a RegionPushAbo, in cursor order. No rows gives an empty list, never null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionAboLoader implements Callable<List<RegionPushAbo>> {
  // The query to run. This loader releases it at the end of call(), so the caller should not
  // release it again.
  public final RoomSQLiteQuery __statement;

  // Used only for its __db field, the database the query runs against.
  public final PushDatabaseDao __dao;

  // Stores both arguments as given. No query runs until call().
  public RegionAboLoader(PushDatabaseDao __dao, RoomSQLiteQuery __statement) {
    this.__dao = __dao;
    this.__statement = __statement;
  }

  // If any named column is missing, getColumnIndexOrThrow throws before a row is read, and the
  // finally block still cleans up.
  @Override
  public final List<RegionPushAbo> call() {
    // The finally block closes the cursor and calls l() on the statement, even when a converter
    // throws partway through a row.
    final Cursor _cursor = DBUtil.query(__dao.__db, __statement, false, null);
    try {
      // Columns are found by name, so their order in the query does not matter.
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
      final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
      final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
      final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
      final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
      final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
      final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
      final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
      // The row count sets the starting capacity, so 3 rows give capacity 3 and the list never has
      // to grow.
      final List<RegionPushAbo> _result = new ArrayList<RegionPushAbo>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0. An empty
      // cursor returns false at once and the empty list is returned.
      while(_cursor.moveToNext()) {
        final RegionPushAbo _item;
        final int _tmpRegionId;
        // regionId is read as an int with no isNull check and is the only constructor argument.
        // All other fields are set after construction.
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        _item = new RegionPushAbo(_tmpRegionId);
        // id and regionName are copied as plain strings with no converter, and a NULL column stays
        // null.
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpRegionName;
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _tmpRegionName = null;
        } else {
          _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        _item.setRegionName(_tmpRegionName);
        // Status, weekdays and both string lists are stored as text and go through AboConverters.
        // A NULL column hands null to the converter.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(AboConverters.statusFromString(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSelectedWeekdays)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSelectedWeekdays);
        }
        _item.setSelectedWeekdays(AboConverters.weekdaysFromString(_tmp_1));
        final String _tmpPartDescription;
        if (_cursor.isNull(_cursorIndexOfPartDescription)) {
          _tmpPartDescription = null;
        } else {
          _tmpPartDescription = _cursor.getString(_cursorIndexOfPartDescription);
        }
        _item.setPartDescription(_tmpPartDescription);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMonitorFlags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMonitorFlags);
        }
        _item.setMonitorFlags(AboConverters.stringListFromString(_tmp_2));
        // endDate and pauseLimit are stored as Long timestamps and both become calendars through
        // Converters.myCalendarFromTimestamp.
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _item.setEndDate(Converters.myCalendarFromTimestamp(_tmp_3));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSubscribedChannelIds)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSubscribedChannelIds);
        }
        _item.setSubscribedChannelIds(AboConverters.stringListFromString(_tmp_4));
        // Any nonzero value counts as true, so 1 or 5 give true and only 0 gives false.
        final boolean _tmpNoSound;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfNoSound);
        _tmpNoSound = _tmp_5 != 0;
        _item.setNoSound(_tmpNoSound);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPauseLimit)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfPauseLimit);
        }
        _item.setPauseLimit(Converters.myCalendarFromTimestamp(_tmp_6));
        // The notify values are plain ints, copied with no null check.
        final int _tmpNotifyDepartureWithoutRTMin;
        _tmpNotifyDepartureWithoutRTMin = _cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin);
        _item.setNotifyDepartureWithoutRTMin(_tmpNotifyDepartureWithoutRTMin);
        final int _tmpNotifyLeadTime;
        _tmpNotifyLeadTime = _cursor.getInt(_cursorIndexOfNotifyLeadTime);
        _item.setNotifyLeadTime(_tmpNotifyLeadTime);
        final int _tmpNotifyInitialDelay;
        _tmpNotifyInitialDelay = _cursor.getInt(_cursorIndexOfNotifyInitialDelay);
        _item.setNotifyInitialDelay(_tmpNotifyInitialDelay);
        // The item is added only after every setter has run, so a converter that throws stops the
        // loop before a partly filled object reaches the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query is released, and both steps also run when
      // mapping throws.
      _cursor.close();
      __statement.release();
    }
  }
}
