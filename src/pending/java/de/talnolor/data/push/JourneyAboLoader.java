/*
 * Runs a prepared Room query and turns each returned row into a JourneyPushAbo, as a Callable.
 * Column positions are looked up once by name, and then each row is read field by field. The
 * journey column feeds the constructor; the other columns are passed to setters after conversion
 * through Converters or AboConverters, and a NULL column reaches its converter as null. The cursor
 * is closed and the query released whether the mapping finishes or throws.
 */
package de.talnolor.data.push;

import android.database.Cursor;

import de.talnolor.data.Journey;
import de.talnolor.data.JourneyPushAbo;

import talnolor.AboConverters;
import talnolor.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JourneyAboLoader implements Callable<List<JourneyPushAbo>> {
  public final RoomSQLiteQuery __statement;

  public final PushDatabaseDao __dao;

  public JourneyAboLoader(PushDatabaseDao __dao, RoomSQLiteQuery __statement) {
    this.__dao = __dao;
    this.__statement = __statement;
  }

  @Override
  public final List<JourneyPushAbo> call() {
    // Opens a cursor on the dao's database for the given query; the null last argument means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__dao.__db, __statement, false, null);
    try {
      // Indexes are resolved by name once rather than per row; getColumnIndexOrThrow throws if the
      // result lacks any of these seventeen columns, so the SELECT must return all of them.
      final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJourneyDepartureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureLocation");
      final int _cursorIndexOfJourneyArrivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalLocation");
      final int _cursorIndexOfJourneyDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureTime");
      final int _cursorIndexOfJourneyArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalTime");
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
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<JourneyPushAbo> _result = new ArrayList<JourneyPushAbo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JourneyPushAbo _item;
        final String _tmp;
        // The journey is read first because JourneyPushAbo takes it in its constructor; a NULL
        // column reaches journeyFromString as null.
        if (_cursor.isNull(_cursorIndexOfJourney)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJourney);
        }
        final Journey _tmp_1 = Converters.journeyFromString(_tmp);
        // Every field other than the journey is set through a setter after construction.
        _item = new JourneyPushAbo(_tmp_1);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfJourneyDepartureLocation)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfJourneyDepartureLocation);
        }
        _item.setJourneyDepartureLocation(Converters.locationFromString(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfJourneyArrivalLocation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfJourneyArrivalLocation);
        }
        _item.setJourneyArrivalLocation(Converters.locationFromString(_tmp_3));
        final Long _tmp_4;
        // Time columns hold Long timestamps; isNull is checked first so a NULL column reaches
        // myCalendarFromTimestamp as null instead of being read with getLong.
        if (_cursor.isNull(_cursorIndexOfJourneyDepartureTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfJourneyDepartureTime);
        }
        _item.setJourneyDepartureTime(Converters.myCalendarFromTimestamp(_tmp_4));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfJourneyArrivalTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfJourneyArrivalTime);
        }
        _item.setJourneyArrivalTime(Converters.myCalendarFromTimestamp(_tmp_5));
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfStatus);
        }
        // status, weekdays and the string lists are stored as text and decoded by the matching
        // from-string converters of AboConverters.
        _item.setStatus(AboConverters.statusFromString(_tmp_6));
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSelectedWeekdays)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSelectedWeekdays);
        }
        _item.setSelectedWeekdays(AboConverters.weekdaysFromString(_tmp_7));
        final String _tmpPartDescription;
        if (_cursor.isNull(_cursorIndexOfPartDescription)) {
          _tmpPartDescription = null;
        } else {
          _tmpPartDescription = _cursor.getString(_cursorIndexOfPartDescription);
        }
        // partDescription is stored as plain text, so the raw string, or null, goes straight to
        // the setter.
        _item.setPartDescription(_tmpPartDescription);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMonitorFlags)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMonitorFlags);
        }
        _item.setMonitorFlags(AboConverters.stringListFromString(_tmp_8));
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _item.setEndDate(Converters.myCalendarFromTimestamp(_tmp_9));
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfSubscribedChannelIds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfSubscribedChannelIds);
        }
        _item.setSubscribedChannelIds(AboConverters.stringListFromString(_tmp_10));
        final boolean _tmpNoSound;
        final int _tmp_11;
        // noSound is stored as an integer, and any non-zero value reads as true: 1 gives true and
        // 0 gives false.
        _tmp_11 = _cursor.getInt(_cursorIndexOfNoSound);
        _tmpNoSound = _tmp_11 != 0;
        _item.setNoSound(_tmpNoSound);
        final Long _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPauseLimit)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getLong(_cursorIndexOfPauseLimit);
        }
        _item.setPauseLimit(Converters.myCalendarFromTimestamp(_tmp_12));
        final int _tmpNotifyDepartureWithoutRTMin;
        // The three int settings are read with getInt and no NULL check, because the entity takes
        // them as primitive ints.
        _tmpNotifyDepartureWithoutRTMin = _cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin);
        _item.setNotifyDepartureWithoutRTMin(_tmpNotifyDepartureWithoutRTMin);
        final int _tmpNotifyLeadTime;
        _tmpNotifyLeadTime = _cursor.getInt(_cursorIndexOfNotifyLeadTime);
        _item.setNotifyLeadTime(_tmpNotifyLeadTime);
        final int _tmpNotifyInitialDelay;
        _tmpNotifyInitialDelay = _cursor.getInt(_cursorIndexOfNotifyInitialDelay);
        _item.setNotifyInitialDelay(_tmpNotifyInitialDelay);
        // Rows are appended in cursor order, so the list keeps whatever ordering the query asked
        // for.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on success and on any exception, so the cursor is closed and the query released
      // even when a converter throws.
      _cursor.close();
      __statement.release();
    }
  }
}
