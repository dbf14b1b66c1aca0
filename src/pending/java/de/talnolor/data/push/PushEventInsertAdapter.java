package de.talnolor.data.push;

import de.talnolor.data.PushEvent;

import talnolor.Converters;
import talnolor.et1;
import talnolor.i46;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushEventInsertAdapter extends et1 {
  public PushEventInsertAdapter(PushDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    // Bind indexes 1 to 5 in i() must follow this column list. nullif stores an id of 0 as NULL,
    // and a row that conflicts on a unique key is replaced.
    return "INSERT OR REPLACE INTO `push_event` (`aboId`,`received`,`message`,`id`,`timestamp`) VALUES (?,?,?,nullif(?, 0),?)";
  }

  @Override
  public final void i(i46 stmt, Object o) {
    final PushEvent value = (PushEvent) o;
    if (value.getAboId() == null) {
      stmt.M0(1);
    } else {
      stmt.z(1, value.getAboId());
    }
    final Long _tmp = Converters.myCalendarToTimestamp(value.getReceived());
    if (_tmp == null) {
      stmt.M0(2);
    } else {
      stmt.Y(2, _tmp);
    }
    if (value.getMessage() == null) {
      stmt.M0(3);
    } else {
      stmt.z(3, value.getMessage());
    }
    // id has no null branch. A value of 0 becomes NULL through nullif in the SQL.
    stmt.Y(4, value.getId());
    final Long _tmp_1 = Converters.myCalendarToTimestamp(value.getTimestamp());
    if (_tmp_1 == null) {
      stmt.M0(5);
    } else {
      stmt.Y(5, _tmp_1);
    }
  }
}
