/*
 * Copies received into timestamp only on push_event rows whose aboId matches the bound value; with
 * IS, a NULL argument selects rows whose aboId is NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ResetPushEventTimestampsByAboQuery extends SharedSQLiteStatement {
  public ResetPushEventTimestampsByAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE push_event SET timestamp = received WHERE aboId IS ?";
    return _query;
  }
}
