/*
 * A reusable Room statement that deletes the push_event rows for the one aboId bound to its
 * placeholder; binding NULL deletes nothing, because = never matches NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DeletePushEventsByAboQuery extends SharedSQLiteStatement {
  public DeletePushEventsByAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM push_event WHERE aboId = ?";
    return _query;
  }
}
