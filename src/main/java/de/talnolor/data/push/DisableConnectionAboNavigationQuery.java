/*
 * A reusable Room statement that sets isNavigationAbo to 0 on the connection_abo row matching the
 * bound id; unlike =, IS also matches when both sides are NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class DisableConnectionAboNavigationQuery extends SharedSQLiteStatement {
  public DisableConnectionAboNavigationQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE connection_abo SET isNavigationAbo = 0 WHERE id IS ?";
    return _query;
  }
}
