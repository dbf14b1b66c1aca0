/*
 * A reusable Room statement that empties journey_abo entirely; it has no WHERE clause and no
 * placeholder, so nothing is bound.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteJourneyAboQuery extends SharedSQLiteStatement {
  public DeleteJourneyAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM journey_abo";
    return _query;
  }
}
