/*
 * Turns one ConnectionPushAbo into the seventeen bound arguments of an insert-or-replace into
 * connection_abo, so Room can write the entity. createQuery supplies the SQL, and bind fills its
 * placeholders in the same column order. Complex fields first go through Converters or
 * AboConverters into strings or Long timestamps, and each nullable value or null converter result
 * is bound as SQL NULL.
 */
package de.talnolor.data.push;

import de.talnolor.data.ConnectionPushAbo;

import talnolor.AboConverters;
import talnolor.Converters;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectionAboInsertAdapter extends EntityInsertionAdapter {
  public ConnectionAboInsertAdapter(PushDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // With OR REPLACE, an insert that collides with a unique or primary key constraint removes the
    // old row first, so saving an existing abo overwrites it instead of failing. The column list
    // and placeholder count must stay in step with the indexes used in bind.
    return "INSERT OR REPLACE INTO `connection_abo` (`connection`,`reqParams`,`id`,`checksum`,`checksumAnyDay`,`isNavigationAbo`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object o) {
    // The cast throws ClassCastException if an object of any other type is passed in.
    final ConnectionPushAbo value = (ConnectionPushAbo) o;
    final String _tmp = Converters.connectionToString(value.getConnection());
    if (_tmp == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmp);
    }
    final String _tmp_1 = Converters.connectionRequestParamsToString(value.getReqParams());
    if (_tmp_1 == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp_1);
    }
    if (value.getId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getId());
    }
    if (value.getChecksum() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getChecksum());
    }
    if (value.getChecksumAnyDay() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getChecksumAnyDay());
    }
    // The boolean is stored as an integer, so true binds 1 and false binds 0; this column never
    // receives NULL.
    final int _tmp_2 = value.isNavigationAbo() ? 1 : 0;
    stmt.bindLong(6, _tmp_2);
    final String _tmp_3 = AboConverters.statusToString(value.getStatus());
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp_3);
    }
    final String _tmp_4 = AboConverters.weekdaysToString(value.getSelectedWeekdays());
    if (_tmp_4 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp_4);
    }
    if (value.getPartDescription() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getPartDescription());
    }
    final String _tmp_5 = AboConverters.stringListToString(value.getMonitorFlags());
    if (_tmp_5 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, _tmp_5);
    }
    // Dates are stored as Long timestamps produced by the converter; a null converter result binds
    // NULL.
    final Long _tmp_6 = Converters.myCalendarToTimestamp(value.getEndDate());
    if (_tmp_6 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, _tmp_6);
    }
    final String _tmp_7 = AboConverters.stringListToString(value.getSubscribedChannelIds());
    if (_tmp_7 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, _tmp_7);
    }
    final int _tmp_8 = value.getNoSound() ? 1 : 0;
    stmt.bindLong(13, _tmp_8);
    final Long _tmp_9 = Converters.myCalendarToTimestamp(value.getPauseLimit());
    if (_tmp_9 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, _tmp_9);
    }
    // The three int settings are primitives bound as they are, so these columns never receive NULL
    // from this adapter.
    stmt.bindLong(15, value.getNotifyDepartureWithoutRTMin());
    stmt.bindLong(16, value.getNotifyLeadTime());
    stmt.bindLong(17, value.getNotifyInitialDelay());
  }
}
