/*
 * A reusable Room statement that removes every row of push_event; the SQL has no placeholder, so
 * nothing is bound before it runs.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteAllPushEventsQuery extends SharedSQLiteStatement {
  public DeleteAllPushEventsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM push_event";
    return _query;
  }
}
