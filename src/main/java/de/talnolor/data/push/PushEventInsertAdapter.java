/*
 * Writes one PushEvent into push_event with insert-or-replace, binding the abo id, the message,
 * and the received and timestamp calendars as Long timestamps, or NULL where a value is absent.
 */
package de.talnolor.data.push;

import de.talnolor.data.PushEvent;

import talnolor.Converters;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushEventInsertAdapter extends EntityInsertionAdapter {
  public PushEventInsertAdapter(PushDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns a bound id of 0 into NULL, so an event whose id is still 0 is written
    // with a NULL id instead of 0.
    return "INSERT OR REPLACE INTO `push_event` (`aboId`,`received`,`message`,`id`,`timestamp`) VALUES (?,?,?,nullif(?, 0),?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object o) {
    final PushEvent value = (PushEvent) o;
    if (value.getAboId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getAboId());
    }
    final Long _tmp = Converters.myCalendarToTimestamp(value.getReceived());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    if (value.getMessage() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getMessage());
    }
    // id is a primitive and is always bound, and the nullif in the SQL depends on that.
    stmt.bindLong(4, value.getId());
    final Long _tmp_1 = Converters.myCalendarToTimestamp(value.getTimestamp());
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp_1);
    }
  }
}
