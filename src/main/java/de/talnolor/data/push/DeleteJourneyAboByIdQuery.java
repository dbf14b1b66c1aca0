/*
 * A reusable Room statement that deletes the journey_abo row whose id equals the one bound
 * argument; a bound NULL matches no row, because = never matches NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteJourneyAboByIdQuery extends SharedSQLiteStatement {
  public DeleteJourneyAboByIdQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM journey_abo WHERE id = ?";
    return _query;
  }
}
