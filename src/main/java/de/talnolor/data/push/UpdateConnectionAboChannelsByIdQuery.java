/*
 * A reusable Room statement that writes the first bound value into subscribedChannelIds of the
 * connection_abo row whose id IS the second; a NULL id matches NULL.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateConnectionAboChannelsByIdQuery extends SharedSQLiteStatement {
  public UpdateConnectionAboChannelsByIdQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE connection_abo SET subscribedChannelIds = ? WHERE id is ?";
    return _query;
  }
}
