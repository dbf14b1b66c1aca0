/*
 * Maps one IntervalPushAbo onto the thirteen placeholders of an insert-or-replace into
 * interval_abo for Room. createQuery gives the SQL, and bind fills it in that same column order.
 * Request params, status, weekdays, string lists and calendars are converted to strings or Long
 * timestamps, and SQL NULL is bound wherever a nullable value or a converter result is null.
 */
package de.talnolor.data.push;

import de.talnolor.data.IntervalPushAbo;

import talnolor.AboConverters;
import talnolor.Converters;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalAboInsertAdapter extends EntityInsertionAdapter {
  public IntervalAboInsertAdapter(PushDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // There is no connection, checksum or navigation column here, so every index in bind is lower
    // than in the connection_abo adapter; adding a column means renumbering the column list and
    // the bind indexes together.
    return "INSERT OR REPLACE INTO `interval_abo` (`reqParams`,`id`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object o) {
    final IntervalPushAbo value = (IntervalPushAbo) o;
    final String _tmp = Converters.connectionRequestParamsToString(value.getReqParams());
    if (_tmp == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmp);
    }
    if (value.getId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getId());
    }
    final String _tmp_1 = AboConverters.statusToString(value.getStatus());
    if (_tmp_1 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp_1);
    }
    final String _tmp_2 = AboConverters.weekdaysToString(value.getSelectedWeekdays());
    if (_tmp_2 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp_2);
    }
    if (value.getPartDescription() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPartDescription());
    }
    final String _tmp_3 = AboConverters.stringListToString(value.getMonitorFlags());
    if (_tmp_3 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_3);
    }
    // endDate and pauseLimit both go through myCalendarToTimestamp and are bound as integers, or
    // as NULL when the converter returns null.
    final Long _tmp_4 = Converters.myCalendarToTimestamp(value.getEndDate());
    if (_tmp_4 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_4);
    }
    final String _tmp_5 = AboConverters.stringListToString(value.getSubscribedChannelIds());
    if (_tmp_5 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp_5);
    }
    // noSound is stored as 1 for true and 0 for false, and is never NULL.
    final int _tmp_6 = value.getNoSound() ? 1 : 0;
    stmt.bindLong(9, _tmp_6);
    final Long _tmp_7 = Converters.myCalendarToTimestamp(value.getPauseLimit());
    if (_tmp_7 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp_7);
    }
    // The last three settings are int values bound directly, so none of these columns can become
    // NULL through this adapter.
    stmt.bindLong(11, value.getNotifyDepartureWithoutRTMin());
    stmt.bindLong(12, value.getNotifyLeadTime());
    stmt.bindLong(13, value.getNotifyInitialDelay());
  }
}
