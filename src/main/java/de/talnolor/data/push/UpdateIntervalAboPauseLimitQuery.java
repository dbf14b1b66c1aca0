/*
 * A reusable Room statement that writes the first bound value into pauseLimit of the interval_abo
 * row whose id IS the second argument, so NULL matches NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateIntervalAboPauseLimitQuery extends SharedSQLiteStatement {
  public UpdateIntervalAboPauseLimitQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE interval_abo SET pauseLimit = ? WHERE id IS ?";
    return _query;
  }
}
