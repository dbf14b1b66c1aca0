/*
 * A reusable Room statement that copies received into timestamp on every push_event row, so each
 * row's timestamp again equals its received value.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ResetAllPushEventTimestampsQuery extends SharedSQLiteStatement {
  public ResetAllPushEventTimestampsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE push_event SET timestamp = received";
    return _query;
  }
}
