package de.talnolor.data.push;

import de.talnolor.data.IntervalPushAbo;

import talnolor.AboConverters;
import talnolor.Converters;
import talnolor.et1;
import talnolor.i46;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalAboInsertAdapter extends et1 {
  public IntervalAboInsertAdapter(PushDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    // Bind indexes 1 to 13 in i() must follow this column list, and a conflicting row is replaced.
    // Unlike connection_abo, this table has no connection, checksum or navigation column.
    return "INSERT OR REPLACE INTO `interval_abo` (`reqParams`,`id`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void i(i46 stmt, Object o) {
    // Converted fields are null-checked after conversion, so a converter that returns null binds
    // the null branch.
    final IntervalPushAbo value = (IntervalPushAbo) o;
    final String _tmp = Converters.connectionRequestParamsToString(value.getReqParams());
    if (_tmp == null) {
      stmt.M0(1);
    } else {
      stmt.z(1, _tmp);
    }
    if (value.getId() == null) {
      stmt.M0(2);
    } else {
      stmt.z(2, value.getId());
    }
    final String _tmp_1 = AboConverters.statusToString(value.getStatus());
    if (_tmp_1 == null) {
      stmt.M0(3);
    } else {
      stmt.z(3, _tmp_1);
    }
    final String _tmp_2 = AboConverters.weekdaysToString(value.getSelectedWeekdays());
    if (_tmp_2 == null) {
      stmt.M0(4);
    } else {
      stmt.z(4, _tmp_2);
    }
    if (value.getPartDescription() == null) {
      stmt.M0(5);
    } else {
      stmt.z(5, value.getPartDescription());
    }
    final String _tmp_3 = AboConverters.stringListToString(value.getMonitorFlags());
    if (_tmp_3 == null) {
      stmt.M0(6);
    } else {
      stmt.z(6, _tmp_3);
    }
    final Long _tmp_4 = Converters.myCalendarToTimestamp(value.getEndDate());
    if (_tmp_4 == null) {
      stmt.M0(7);
    } else {
      stmt.Y(7, _tmp_4);
    }
    final String _tmp_5 = AboConverters.stringListToString(value.getSubscribedChannelIds());
    if (_tmp_5 == null) {
      stmt.M0(8);
    } else {
      stmt.z(8, _tmp_5);
    }
    // noSound is stored as 1 for true and 0 for false.
    final int _tmp_6 = value.getNoSound() ? 1 : 0;
    stmt.Y(9, _tmp_6);
    final Long _tmp_7 = Converters.myCalendarToTimestamp(value.getPauseLimit());
    if (_tmp_7 == null) {
      stmt.M0(10);
    } else {
      stmt.Y(10, _tmp_7);
    }
    // The notify ints are bound as they are, with no null branch.
    stmt.Y(11, value.getNotifyDepartureWithoutRTMin());
    stmt.Y(12, value.getNotifyLeadTime());
    stmt.Y(13, value.getNotifyInitialDelay());
  }
}
